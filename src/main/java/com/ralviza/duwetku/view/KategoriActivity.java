/*
 * Shows income and expense categories in two tabs under a toolbar titled for categories. onCreate
 * uses the layout without a toolbar shadow, colors the tab strip with the primary color and a
 * white indicator, and links the tabs to a ViewPager backed by CategoryPagerAdapter. Position 0 is
 * the income category page and position 1 the expense one.
 */
package com.ralviza.duwetku.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;
import com.ralviza.duwetku.customview.SlidingTabLayout;

public class KategoriActivity extends BaseActivity {

    public ViewPager mPager;
    public SlidingTabLayout mTabs;
    public Toolbar mToolbar;

    @Override
    public void onBackPressed() {
        // Back opens the main screen and then lets the default handling close this one.
        Intent mainPage = new Intent(this.getBaseContext(), MainActivity.class);
        startActivity(mainPage);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingtab_main_noshadow);

        // toolbar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(getString(R.string.category_title));
        getSupportActionBar().setTitle(getString(R.string.category_title));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainPage = new Intent(getBaseContext(), MainActivity.class);
                startActivity(mainPage);
                finish();
            }
        });

        // view pager
        mPager = findViewById(R.id.viewpager);
        mPager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager()));

        // sliding tabs
        mTabs = findViewById(R.id.sliding_tabs);
        // Both colors here are resolved to int values, while textTitleColor on the line below
        // receives the resource id itself.
        mTabs.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mTabs.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        mTabs.textTitleColor = R.color.white;
        mTabs.setViewPager(mPager);
    }

    public class CategoryPagerAdapter extends BasePagerAdapter {

        public CategoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment;
            if(position == 0) {
                fragment = new PemasukanKategoriFragment();
            }else{
                // CategoryFragment backs the expense tab, matching the expense title that
                // getPageTitle returns for the same position.
                fragment = new CategoryFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two pages. getItem and getPageTitle both map any position other than 0 to the
            // expense page.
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
