/*
 * Shows transaction history in four tabs and offers an options menu for info and for adding income
 * or expenses. The first three tabs reuse one list fragment and differ only in the "mode" string
 * in their arguments, and the fourth shows a separate transaction history fragment. Menu items
 * either open an info dialog or start an entry screen and finish this one. Back and the toolbar's
 * navigation icon both start the main screen before closing.
 */
package com.ralviza.duwetku.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;
import com.ralviza.duwetku.customview.SlidingTabLayout;

public class RiwayatActivity extends BaseActivity {

    public ViewPager mPager;
    public SlidingTabLayout mTabs;
    public Toolbar mToolbar;

    @Override
    public void onBackPressed() {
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
        mToolbar.setTitle(getString(R.string.history_title));
        getSupportActionBar().setTitle(getString(R.string.history_title));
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
        mPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager()));

        // sliding tabs
        mTabs = findViewById(R.id.sliding_tabs);
        mTabs.setViewPager(mPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The dialog gets a custom title view inflated from the info layout. Its OK button only
        // cancels the dialog, and returning true marks the item as handled.
        if (id == R.id.action_info) {
            // Declared final so the anonymous click listener below can reach it to cancel.
            final ConfirmDialog dialog = new ConfirmDialog(RiwayatActivity.this);
            dialog.setTitle(getString(R.string.action_info));
            dialog.setCustomTitle(LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_info,null));
            dialog.setPositiveButton(getString(R.string.dialog_ok),new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.show();
            return  true;
        }else if(id == R.id.action_add_pemasukan){
                // Finishing after the start removes this screen from the back stack, so leaving
                // the entry screen does not return here. The expense item below works the same
                // way.
                Intent intent = new Intent(getBaseContext(),ActivityPemasukan.class);
                startActivity(intent);
                finish();
                return true;
        }else if(id == R.id.action_add_pengeluaran){
            Intent intent = new Intent(getBaseContext(), ActivityPegeluaran.class);
            startActivity(intent);
            finish();
            return true;
        }
        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class HistoryPagerAdapter extends BasePagerAdapter {

        public HistoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public BaseFragment getItem(int position) {
            // Each position builds a fresh fragment. The three list tabs pass "HARIAN", "MINGGUAN"
            // and "BULANAN" under the "mode" key, paired with the today, week and month titles
            // from getPageTitle.
            if(position == 0) {
                BaseFragment fragment = new HistoryListFragment();
                Bundle args = new Bundle();
                args.putString("mode", "HARIAN");
                fragment.setArguments(args);
                return fragment;
            }else if (position == 1) {
                BaseFragment fragment = new HistoryListFragment();
                Bundle args = new Bundle();
                args.putString("mode", "MINGGUAN");
                fragment.setArguments(args);
                return fragment;
            }else if(position == 2){
                BaseFragment fragment = new HistoryListFragment();
                Bundle args = new Bundle();
                args.putString("mode", "BULANAN");
                fragment.setArguments(args);
                return fragment;
            }else {
                // Position 3 and any higher position get TransactionHistoryFragment with no
                // arguments, shown under the custom history title.
                BaseFragment fragment = new TransactionHistoryFragment();
                return fragment;
            }
        }

        @Override
        public int getCount() {
            // Four tabs: three list modes plus the transaction history page.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if(position == 0) {
                return getString(R.string.history_today);
            }else if (position == 1) {
                return getString(R.string.history_week);
            }else if(position == 2){
                return getString(R.string.history_month);
            }else {
                return getString(R.string.history_custom);
            }
        }
    }
}
