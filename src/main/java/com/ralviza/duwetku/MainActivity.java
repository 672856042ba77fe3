/*
 * Runs the drawer-based main screen. onCreate picks the first fragment from the launch extras: the
 * debt list when show_hutang_popup is set, home otherwise. Drawer and toolbar choices then either
 * swap fragments in the content area or start another screen and finish this one. Each creation
 * cancels and re-arms the daily input reminder, and each destruction refreshes the stored
 * home-screen widgets. onStart asks AppSession to mark the app visible and check the password. The
 * Handler created in onCreate is shared state that setTitleText needs, so that Handler must exist
 * before any title change.
 */
package com.ralviza.duwetku;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.ralviza.duwetku.view.ActivityAbout;
import com.ralviza.duwetku.view.ActivityTax;
import com.ralviza.duwetku.view.ActivityZakat;
import com.ralviza.duwetku.view.AppSession;
import com.ralviza.duwetku.view.BackupActivity;
import com.ralviza.duwetku.view.BaseActivity;
import com.ralviza.duwetku.view.BaseFragment;
import com.ralviza.duwetku.view.DebtListFragment;
import com.ralviza.duwetku.view.HomeFragment;
import com.ralviza.duwetku.view.KategoriActivity;
import com.ralviza.duwetku.view.LaporanActivity;
import com.ralviza.duwetku.view.MonthRange;
import com.ralviza.duwetku.view.RiwayatActivity;
import com.ralviza.duwetku.view.ReminderAlarms;
import com.ralviza.duwetku.view.SettingActivity;
import com.ralviza.duwetku.view.TutorialFragment;
import com.ralviza.duwetku.view.WidgetIdStore;
import com.ralviza.duwetku.widget.WidgetHandlerLarge;
import com.ralviza.duwetku.widget.WidgetHandlerLargeVoice;
import com.google.android.material.navigation.NavigationView;

import java.util.Calendar;

public class MainActivity extends BaseActivity {
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    /**
     * Created in onCreate. setTitleText posts through it, so calling setTitleText before onCreate
     * runs would dereference null.
     */
    public Handler handler;
    /**
     * Both flags come from intent extras and default to false when the extra is absent. They are
     * read once in onCreate.
     */
    public boolean showPopup = false;
    public boolean showHutangPopup = false;

    /**
     * Static, so any component with a Context can trigger it. Each stored id is parsed with
     * Integer.valueOf, so a non-numeric stored id throws NumberFormatException. Empty id lists
     * simply update nothing. Regular and voice widgets are kept in separate lists and go to their
     * own handlers.
     */
    public static void refreshWidgets(Context context) {
        for (String widgetId : WidgetIdStore.getStoredWidgetIds(context)) {
            WidgetHandlerLarge.updateWidget(context, Integer.valueOf(widgetId));
        }
        for (String widgetId : WidgetIdStore.getStoredVoiceWidgetIds(context)) {
            WidgetHandlerLargeVoice.updateWidget(context, Integer.valueOf(widgetId));
        }
    }

    /**
     * The update is posted rather than applied directly, so it runs on the Handler's looper (the
     * UI thread, where onCreate built it) after the current message finishes. The title is the app
     * name, a space, then the argument. For example, an app name "A" with "B" gives "A B". It is
     * set on both the toolbar and the support action bar so they stay in step.
     */
    public final void setTitleText(final String title) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setTitle(getString(R.string.app_name) + " " + title);
                getSupportActionBar().setTitle(getString(R.string.app_name) + " " + title);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before the setTitleText calls further down. The no-argument Handler binds to
        // the current thread's looper, which is the UI thread here.
        handler = new Handler();

        showPopup = getIntent().getBooleanExtra("show_popup", false);
        showHutangPopup = getIntent().getBooleanExtra("show_hutang_popup", false);

        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        setSupportActionBar(toolbar);
        // The same string resource serves as both the open and the close description of the
        // toggle.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the hamburger indicator with the drawer's current open or closed state; without
        // it the icon can show the wrong state.
        drawerToggle.syncState();

        FragmentTransaction tx;
        BaseFragment baseFragment;
        // The dialog cannot be cancelled, so only its OK button closes it. The debt list becomes
        // the starting fragment instead of home.
        if (showHutangPopup) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_reminder_hutang_title)
                    .setMessage(R.string.dialog_reminder_hutang_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_reminder_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();

            setTitleText(getString(R.string.title_debt));
            tx = getSupportFragmentManager().beginTransaction();
            baseFragment = new DebtListFragment();
        } else {
            setTitleText(getString(R.string.title_home));
            tx = getSupportFragmentManager().beginTransaction();
            baseFragment = new HomeFragment();
        }

        // This runs on every onCreate, including recreation, so a new fragment replaces whatever
        // the container held before.
        tx.replace(R.id.content, baseFragment);
        tx.commit();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Home, debt and tutorial swap the fragment and keep this activity alive. Report,
                // history, tax, zakat and category start a new activity and finish this one, so
                // back will not return here. Returning true marks the item as handled; any other
                // id returns false.
                switch (item.getItemId()) {
                    case R.id.action_home:
                        FragmentTransaction homeFragmentTx = getSupportFragmentManager().beginTransaction();
                        homeFragmentTx.replace(R.id.content, new HomeFragment());
                        homeFragmentTx.commit();
                        drawerLayout.closeDrawer(GravityCompat.START);
                        setTitleText(getString(R.string.title_home));
                        return true;
                    case R.id.action_hutang:
                        FragmentTransaction debtFragmentTx = getSupportFragmentManager().beginTransaction();
                        debtFragmentTx.replace(R.id.content, new DebtListFragment());
                        debtFragmentTx.commit();
                        drawerLayout.closeDrawer(GravityCompat.START);
                        setTitleText(getString(R.string.title_debt));
                        return true;
                    case R.id.action_report:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        Intent reportIntent = new Intent(getBaseContext(), LaporanActivity.class);
                        startActivity(reportIntent);
                        MainActivity.this.finish();
                        return true;
                    case R.id.action_history:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        Intent riwayatIntent = new Intent(getBaseContext(), RiwayatActivity.class);
                        startActivity(riwayatIntent);
                        MainActivity.this.finish();
                        return true;
                    case R.id.action_tax:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        Intent taxIntent = new Intent(getBaseContext(), ActivityTax.class);
                        startActivity(taxIntent);
                        MainActivity.this.finish();
                        return true;
                    case R.id.action_zakat:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        Intent zakatIntent = new Intent(getBaseContext(), ActivityZakat.class);
                        startActivity(zakatIntent);
                        MainActivity.this.finish();
                        return true;
                    case R.id.action_category:
                        drawerLayout.closeDrawer(GravityCompat.START);
                        Intent categoryIntent = new Intent(getBaseContext(), KategoriActivity.class);
                        startActivity(categoryIntent);
                        MainActivity.this.finish();
                        return true;
                    case R.id.action_tutorial:
                        FragmentTransaction tutorialFragmentTx = getSupportFragmentManager().beginTransaction();
                        tutorialFragmentTx.replace(R.id.content, new TutorialFragment());
                        tutorialFragmentTx.commit();

                        drawerLayout.closeDrawer(GravityCompat.START);
                        setTitleText(getString(R.string.title_help));
                        return true;
                }
                return false;
            }
        });

        // Cancelling first keeps a stale alarm from running next to the new one. If the configured
        // reminder time is at or before now, the alarm goes to tomorrow; otherwise today's
        // schedule is used. For example, a 20:00 reminder checked at 21:00 is already past, so
        // tomorrow is scheduled, while the same check at 19:00 schedules today.
        ReminderAlarms.cancelDailyInputReminder(getBaseContext());
        if (MonthRange.getReminderTime(getBaseContext()).getTimeInMillis() <= Calendar
                .getInstance()
                .getTimeInMillis()) {
            ReminderAlarms.scheduleDailyInputReminderTomorrow(getBaseContext());
        } else {
            ReminderAlarms.scheduleDailyInputReminder(getBaseContext());
        }

        // This is independent of the debt dialog, so when both extras are true both dialogs are
        // shown, this one created last.
        if (showPopup) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_reminder_title)
                    .setMessage(R.string.dialog_reminder_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_reminder_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so widgets show data changed while this screen was open.
        refreshWidgets(getBaseContext());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings, about and backup finish this activity after starting the target. The two store
        // links leave it running, so back returns here.
        if (id == R.id.action_settings) {
            Intent intent = new Intent(getBaseContext(), SettingActivity.class);
            startActivity(intent);
            MainActivity.this.finish();
            return true;
        } else if (id == R.id.action_about) {
            Intent intent = new Intent(getBaseContext(), ActivityAbout.class);
            startActivity(intent);
            MainActivity.this.finish();
            return true;
        } else if (id == R.id.action_more) {
            // Opens a store search through a generic ACTION_VIEW intent; whichever installed app
            // handles the scheme receives it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://search?q=pub:SampleDevStudio"));
            startActivity(intent);
            return true;
        } else if (id == R.id.action_rate) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds the store details link from this app's own package name, so it follows the
            // package it ships under.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
            return true;
        } else if (id == R.id.action_backuprestore) {
            startActivity(new Intent(getBaseContext(), BackupActivity.class));
            MainActivity.this.finish();
            return true;
        }

        // Any id not matched above goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // Both calls run before super.onStart on every start, including a return from the
        // background, so the password check repeats each time the screen comes back.
        AppSession.markVisible(this);
        AppSession.checkPassword(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
