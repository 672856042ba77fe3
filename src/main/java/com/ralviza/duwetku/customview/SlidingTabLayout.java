/*
 * Builds a horizontally scrollable row of text tabs from a ViewPager's adapter and keeps the tab
 * selection and the pager's page in step both ways. setViewPager rebuilds the tabs, registers a
 * page-change listener that calls TabStrip.select and scrolls the chosen tab into view, and gives
 * each tab a click listener that moves the pager. TabStrip holds the selected index and paints the
 * indicator under that child in onDraw, with a colour from mIndicatorColors. Set textTitleColor
 * before setViewPager, because title colours are applied only while the tabs are built.
 */
package com.ralviza.duwetku.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip over a ViewPager: one tab per page titled by the adapter's getPageTitle,
 * a tap selects the page, a line marks the selected tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Colour resource id of the tab titles. */
    public int textTitleColor = android.R.color.white;

    /**
     * The scroll view's only child; every tab is added to it, and it draws the indicator.
     */
    private final TabStrip mTabStrip;
    /**
     * Read by each tab's click listener when the tab is tapped, so taps go to the pager passed in
     * most recently.
     */
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the scroll view's width, so the weighted tabs share that width
        // whenever they fit.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mIndicatorColors = colors;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // Keeps the strip following swipes: the new page's tab is marked and scrolled so its left
        // edge meets the scroll view's left edge.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabStrip.select(position);
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives zero tabs; select still stores the index, and onDraw then
        // finds no child and draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        // 14 dp converted to pixels for the screen density, e.g. 28 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            // The colour resource is read here, so a later change to textTitleColor only affects
            // tabs built by a later setViewPager.
            tab.setTextColor(ContextCompat.getColor(getContext(), textTitleColor));
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title.toString().toUpperCase());
            // A per-tab copy of the loop index, captured by the anonymous listener, which needs an
            // effectively final variable.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the strip, e.g. a quarter
            // each with four tabs.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Marks the page already showing, since onPageSelected only fires when the page changes.
        mTabStrip.select(viewPager.getCurrentItem());
    }

    /** The row of tabs; draws the selected tab's indicator. */
    static class TabStrip extends LinearLayout {
        /**
         * One opaque white colour until setSelectedIndicatorColors replaces it.
         */
        int[] mIndicatorColors = {0xFFFFFFFF};
        int mSelected;
        private final Paint mPaint = new Paint();
        private final int mThickness;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, and the indicator is painted there.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            // The indicator is 3 dp thick, converted to pixels once.
            mThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    getResources().getDisplayMetrics());
        }

        void select(int position) {
            mSelected = position;
            // Every child's selected state is set, so a state-based text colour follows the chosen
            // tab.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mSelected);
            if (tab == null || mIndicatorColors.length == 0) {
                return;
            }
            // Colours cycle by tab index: with two colours, tabs 0 and 2 use the first and tab 1
            // the second.
            mPaint.setColor(mIndicatorColors[mSelected % mIndicatorColors.length]);
            // The bar runs from the selected tab's left edge to its right edge along the bottom
            // mThickness pixels of the strip.
            canvas.drawRect(tab.getLeft(), getHeight() - mThickness, tab.getRight(), getHeight(), mPaint);
        }
    }
}
