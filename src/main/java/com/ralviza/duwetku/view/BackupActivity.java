/*
 * Hosts a two-tab pager for backing up and restoring data under a toolbar titled for backup and
 * restore. onCreate sets the title, wires the navigation icon to return to the main screen,
 * attaches BackupPagerAdapter to the ViewPager and then hands the pager to SlidingTabLayout. Back
 * and the navigation icon both start the main screen before this activity closes.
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

public class BackupActivity extends BaseActivity {

    public ViewPager mPager;
    public SlidingTabLayout mTabs;
    public Toolbar mToolbar;

    @Override
    public void onBackPressed() {
        // Back starts the main screen before the default handling finishes this one.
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
        mToolbar.setTitle(getString(R.string.title_backup_restore));
        // The title is also set on the support action bar, because once the toolbar is installed
        // as the action bar, the action bar controls the title it shows.
        getSupportActionBar().setTitle(getString(R.string.title_backup_restore));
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
        mPager.setAdapter(new BackupPagerAdapter(getSupportFragmentManager()));

        // sliding tabs
        mTabs = findViewById(R.id.sliding_tabs);
        mTabs.setViewPager(mPager);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class BackupPagerAdapter extends BasePagerAdapter {

        public BackupPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public BaseFragment getItem(int position) {
            BaseFragment fragment;
            // Position 0 is the backup page, and any other position is the restore page. Each call
            // builds a new fragment.
            if(position == 0) {
                fragment = new BackupFragment();
            }else{
                fragment = new RestoreFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the two branches in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Uses the same position split as getItem, so each tab label matches its page.
            if(position == 0) {
                return getString(R.string.backup_title);
            }else{
                return getString(R.string.restore_title);
            }
        }
    }
}
