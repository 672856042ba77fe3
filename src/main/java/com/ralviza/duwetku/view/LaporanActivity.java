/*
 * Groups five report views in a tabbed ViewPager under a toolbar titled for reports. onCreate
 * wires the navigation icon to reopen the main screen, attaches ReportPagerAdapter and links the
 * sliding tabs to the pager. The adapter maps positions 0 to 4 to the money, category, percentage,
 * line and average reports, and getPageTitle follows the same order so each tab's label matches
 * its page.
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

public class LaporanActivity extends BaseActivity {

    public ViewPager mPager;
    public SlidingTabLayout mTabs;
    public Toolbar mToolbar;
    @Override
    public void onBackPressed() {
        // Back starts the main screen before the default handling finishes this activity.
        Intent mainPage = new Intent(this.getBaseContext(), MainActivity.class);
        startActivity(mainPage);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slidingtab_main);

        // toolbar
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle(getString(R.string.report_title));
        getSupportActionBar().setTitle(getString(R.string.report_title));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon does the same as back: it starts the main screen, then
                // finishes this one.
                Intent mainPage = new Intent(getBaseContext(), MainActivity.class);
                startActivity(mainPage);
                finish();
            }
        });

        // view pager
        mPager = findViewById(R.id.viewpager);
        mPager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager()));

        // sliding tabs
        mTabs = findViewById(R.id.sliding_tabs);
        mTabs.setViewPager(mPager);
    }
    // Inner class fragment adapter
    public class ReportPagerAdapter extends BasePagerAdapter {

        public ReportPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment;
            // Each call builds a new fragment. Positions past 3, which with a count of 5 means
            // only 4, fall through to the average report.
            if(position == 0) {
                fragment = new MoneyReportFragment();
            }else if(position == 1){
                fragment = new CategoryReportFragment();
            }else if(position == 2){
                fragment = new PercentReportFragment();
            }else if(position == 3){
                fragment = new LineReportFragment();
            }else{
                fragment = new AverageReportFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Adding a report needs a new branch in both getItem and getPageTitle as well as a
            // higher count here.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The branch order must mirror getItem, or tab labels would sit over the wrong
            // reports.
            if(position == 0) {
                return getString(R.string.report_money);
            }else if(position == 1){
                return getString(R.string.report_category);
            }else if(position == 2){
                return getString(R.string.report_persen);
            }else if(position == 3){
                return getString(R.string.report_line);
            }else{
                return getString(R.string.report_average);
            }
        }
    }
}
