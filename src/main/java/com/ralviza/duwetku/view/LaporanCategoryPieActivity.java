/*
 * Shows income and expense pie charts by category in two tabs. Unlike the other tabbed screens
 * here, its navigation icon only finishes the activity and it keeps the default back behaviour, so
 * the user returns to whichever screen opened it instead of to the main screen. onCreate attaches
 * CategoryPiePagerAdapter to the ViewPager and links the sliding tabs to it.
 */
package com.ralviza.duwetku.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.customview.SlidingTabLayout;

public class LaporanCategoryPieActivity extends BaseActivity {
    public ViewPager mPager;
    public SlidingTabLayout mTabs;
    public Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingtab_main);

        // toolbar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(getString(R.string.pie_category_detail_title));
        getSupportActionBar().setTitle(getString(R.string.pie_category_detail_title));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // view pager
        mPager = findViewById(R.id.viewpager);
        mPager.setAdapter(new CategoryPiePagerAdapter(getSupportFragmentManager()));

        // sliding tabs
        mTabs = findViewById(R.id.sliding_tabs);
        mTabs.setViewPager(mPager);
    }

    // Inner class fragment adapter
    public class CategoryPiePagerAdapter extends BasePagerAdapter {

        public CategoryPiePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment;
            // Position 0 is the income pie, and every other position gives the expense pie,
            // matching getPageTitle.
            if(position == 0) {
                fragment = new IncomePieFragment();
            }else{
                fragment = new ExpensePieFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages, one for each category type.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if(position == 0) {
                return getString(R.string.category_income);
            }else{
                return getString(R.string.category_expense);
            }
        }
    }
}
