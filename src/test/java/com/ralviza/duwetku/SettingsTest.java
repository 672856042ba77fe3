/*
 * Robolectric tests of the first-run currency setup, the password lock and the settings screen.
 * They drive real activities through ActivityController and check the default shared preferences,
 * scheduled alarms, toasts and started intents. setUp gives every test the bundled currency
 * database and an empty cached symbol, so currency lists and symbols come from that database.
 * Screen changes follow the platform's order: the next activity is set up while the previous one
 * is only paused, and the old one is stopped afterwards. That order is what lets the tests tell a
 * move between the app's screens from a return from the background.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralviza.duwetku.android.alarm.ReminderReceiver;
import com.ralviza.duwetku.entity.Currency;
import com.ralviza.duwetku.view.ActivityCurrency;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.DatabaseCopier;
import com.ralviza.duwetku.view.DateUtils;
import com.ralviza.duwetku.view.MonthRange;
import com.ralviza.duwetku.view.SettingActivity;
import com.ralviza.duwetku.view.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Application app;
    /**
     * Both fields are refreshed in setUp. prefs is the default shared preferences file that the
     * screens under test read and write, so the assertions check what the app stored.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // CurrencyUtils keeps the symbol in a static field that lives across tests in one run, so
        // it is cleared before each test.
        CurrencyUtils.currencySymbol = "";
        // the bundled currency database, copied as on first start
        new DatabaseCopier("matauang.db", app, new DatabaseCopier.CopyListener() {
            public void onCopyFinished() {
            }

            public void onCopyError(String message) {
                // A failed copy fails setUp with the copier's message, so no test runs against a
                // missing currency table.
                throw new AssertionError(message);
            }
        }).run();
    }

    /**
     * Runs every task queued on the main looper, so posted work, such as showing an error message,
     * has happened before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
     * A match that is not shown yields false for that branch only, so the search goes on through
     * its siblings. True means at least one matching view is visible.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void currencySetupStoresMonthStartAndCurrencyThenOpensMain() {
        // setup() runs create, start and resume, so the spinner is already filled from the
        // currency database.
        ActivityCurrency a = Robolectric.buildActivity(ActivityCurrency.class).setup().get();
        Spinner spinner = a.findViewById(R.id.spn_currency);
        // The bundled database lists eight currencies; the settings list is checked for the same
        // count.
        assertEquals(8, spinner.getAdapter().getCount());
        int japan = -1;
        // Finds the spinner position whose country id is 108. If several rows matched, the last
        // would win; if none match, japan stays -1.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((Currency) spinner.getAdapter().getItem(i)).getId_countries() == 108) {
                japan = i;
            }
        }
        spinner.setSelection(japan);
        ((EditText) a.findViewById(R.id.edt_month_start)).setText("31");
        // Back is pressed before the setup is saved and must leave this screen open.
        a.onBackPressed();
        assertFalse(a.isFinishing());

        a.findViewById(R.id.btn_next).performClick();
        // 31 is outside the accepted month start range, so next stores 1 instead. The empty field
        // below also gets 1, and 28, the highest accepted day, is kept as is.
        assertEquals("1", prefs.getString("month_start", null));
        // Clears the cached symbol so the lookup reads the currency that was just stored, not one
        // cached before the click.
        CurrencyUtils.currencySymbol = "";
        assertEquals("¥", CurrencyUtils.getCurrencySymbol(app));
        // A completed setup hands over to the home screen and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        // A second setup screen checks the other month start inputs against the same preference.
        ActivityCurrency b = Robolectric.buildActivity(ActivityCurrency.class).setup().get();
        ((EditText) b.findViewById(R.id.edt_month_start)).setText("");
        b.findViewById(R.id.btn_next).performClick();
        assertEquals("1", prefs.getString("month_start", null));
        ((EditText) b.findViewById(R.id.edt_month_start)).setText("28");
        b.findViewById(R.id.btn_next).performClick();
        assertEquals("28", prefs.getString("month_start", null));
    }

    @Test
    public void passwordLockAndSession() {
        // commit() writes synchronously, so the activities built next see the password.
        prefs.edit().putString("password", "rahasia").commit();
        // a fresh process opening the home screen straight away (the debt reminder): locked
        Intent reminder = new Intent(app, MainActivity.class).putExtra("show_hutang_popup", true);
        // With a stored password and no unlocked session, MainActivity starts the password screen
        // at once and finishes itself.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, reminder).setup();
        Intent lock = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(PasswordActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        // The password screen is set up before the first MainActivity is stopped and destroyed,
        // the order the platform uses when one screen replaces another.
        ActivityController<PasswordActivity> pc = Robolectric.buildActivity(PasswordActivity.class, lock).setup();
        first.pause().stop().destroy();
        PasswordActivity p = pc.get();
        Button enter = p.findViewById(R.id.btn_masuk);
        EditText field = p.findViewById(R.id.edt_password);
        // An empty field and a wrong password each show their own message and start nothing.
        // Idling lets each message appear before shows looks for it.
        enter.performClick();
        idle();
        assertTrue(shows(p.getWindow().getDecorView(), "Masukkan password terlebih dahulu"));
        field.setText("salah");
        enter.performClick();
        idle();
        assertTrue(shows(p.getWindow().getDecorView(), "Password yang anda masukkan tidak valid"));
        assertNull(shadowOf(p).getNextStartedActivity());

        field.setText("rahasia");
        enter.performClick();
        // The correct password opens MainActivity and passes the reminder flag on, so the debt
        // popup still appears after the lock.
        Intent toMain = shadowOf(p).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(toMain.getBooleanExtra("show_hutang_popup", false));
        assertTrue(p.isFinishing());

        // right after the right password, and on the way between the app's screens: no lock
        pc.pause();
        // Built while the password screen is only paused, so the move counts as staying inside the
        // app; the password screen is stopped only afterwards.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        pc.stop().destroy();
        assertNull(shadowOf(mc.get()).getNextStartedActivity());
        assertFalse(mc.get().isFinishing());

        // the app goes to the back and comes to the front again: locked
        mc.pause().stop();
        // restart() runs onRestart, start and resume on the stopped activity, the path of a return
        // from the background. That must start the password screen and close the home screen
        // behind it.
        mc.restart();
        assertEquals(PasswordActivity.class.getName(), shadowOf(mc.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mc.get().isFinishing());
    }

    /** Opens the home screen the way a launch with a stored password does: after the password. */
    static ActivityController<MainActivity> unlocked(String password) {
        ActivityController<PasswordActivity> pc = Robolectric.buildActivity(PasswordActivity.class).setup();
        ((EditText) pc.get().findViewById(R.id.edt_password)).setText(password);
        pc.get().findViewById(R.id.btn_masuk).performClick();
        // The password screen is paused before MainActivity is built from the intent it started,
        // so the unlocked session carries over as it does in a real launch.
        pc.pause();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(pc.get()).getNextStartedActivity()).setup();
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets ReminderReceiver, or null when
     * none is set. A null result shows that switching the tax reminder off cancelled it.
     */
    static ShadowAlarmManager.ScheduledAlarm taxAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(ReminderReceiver.class.getName())) {
                return a;
            }
        }
        return null;
    }

    /**
     * Clicks a preference the way a tap on its row does. It finds the row of the preference in the
     * screen's root adapter by identity and passes that position to onItemClick, which looks the
     * item up by position, so the null parent and view go unused. A key that is not listed fails
     * with the key as the message.
     */
    static void click(SettingsFragment f, String key) {
        PreferenceScreen screen = f.getPreferenceScreen();
        Preference pref = f.findPreference(key);
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == pref) {
                screen.onItemClick(null, null, i, 0);
                return;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void settingsCurrencyTaxReminderMonthStartAndBackToMain() {
        prefs.edit().putString("password", "rahasia").commit();
        ActivityController<MainActivity> main = unlocked("rahasia");
        // The settings menu item starts the settings screen and finishes the home screen.
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent toSettings = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(main.get().isFinishing());
        // Main is paused before settings is built and stopped only afterwards, as in a platform
        // transition.
        main.pause();
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class, toSettings).setup();
        main.stop().destroy();
        SettingActivity s = sc.get();
        // SettingsFragment is placed in the activity's content view, so it is found by that id.
        SettingsFragment f = (SettingsFragment) s.getFragmentManager().findFragmentById(android.R.id.content);
        // Each key is passed as the failure message, so a missing preference is named in the
        // report.
        for (String key : new String[]{"password", "tax_active", "tax_percent", "month_start",
                "timer_setting", "timer_notif_hutang", "setting_general_total"}) {
            assertTrue(key, f.findPreference(key) != null);
        }

        // currency list from the currency database; choosing one updates the cached symbol
        ListPreference currency = (ListPreference) f.findPreference("currency_code");
        // The same eight currencies as the setup spinner, read from the bundled database.
        assertEquals(8, currency.getEntries().length);
        // Clicking a ListPreference opens an AlertDialog with a list. Clicking the row for value
        // 76 selects it, and the symbol expected for that value is the euro sign.
        click(f, "currency_code");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((android.app.AlertDialog) dialog).getListView();
        int germany = currency.findIndexOfValue("76");
        list.performItemClick(list.getAdapter().getView(germany, null, list), germany, germany);
        dialog.dismiss();   // what the list's posted dismiss does
        idle();
        assertEquals("76", prefs.getString("currency_code", null));
        assertEquals("€", CurrencyUtils.getCurrencySymbol(app));

        // tax reminder follows the switch: the next month start
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Each click toggles the switch. Turning it on schedules a ReminderReceiver alarm at the
        // current range start plus one month. Turning it off must cancel that alarm, so taxAlarm
        // returns null.
        click(f, "tax_active");
        assertTrue(prefs.getBoolean("tax_active", false));
        Calendar next = MonthRange.getCurrentRangeStart();
        next.add(Calendar.MONTH, 1);
        assertEquals(next.getTimeInMillis(), taxAlarm(alarms).triggerAtTime);
        click(f, "tax_active");
        assertFalse(prefs.getBoolean("tax_active", true));
        assertNull(taxAlarm(alarms));

        // month start outside 1-28 is reset with its toast; a valid one is followed at once
        EditTextPreference monthStart = (EditTextPreference) f.findPreference("month_start");
        monthStart.setText("15");
        assertEquals(15, DateUtils.monthStart);
        monthStart.setText("30");
        // The stored string and the static DateUtils.monthStart both go back to 1, so any code
        // that reads either one sees 1.
        assertEquals("1", prefs.getString("month_start", null));
        assertEquals(1, DateUtils.monthStart);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1 - 28"));

        // leaving settings returns to MainActivity, which does not lock on the way
        s.onBackPressed();
        Intent back = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // Settings is only paused when the new MainActivity is built, so no password screen is
        // started even though a password is stored.
        sc.pause();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
