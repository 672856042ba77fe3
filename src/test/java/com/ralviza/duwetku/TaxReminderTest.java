/*
 * Robolectric tests of the tax and zakat screens and of the daily and monthly reminders. Tests
 * store incomes through FinanceDatabaseHelper and set preferences. They then read the amounts the
 * screens show, or the notifications the receivers post after an alarm is fired through the shadow
 * AlarmManager. Both reminder tests expect the receiver to schedule its own next alarm, so exactly
 * one alarm remains after firing.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralviza.duwetku.android.alarm.ReminderReceiver;
import com.ralviza.duwetku.android.alarm.ReminderReceiverInputHarian;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.view.ActivityTax;
import com.ralviza.duwetku.view.ActivityZakat;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.MonthRange;
import com.ralviza.duwetku.view.NotificationHelper;
import com.ralviza.duwetku.view.ReminderAlarms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TaxReminderTest {
    Application app;
    SharedPreferences prefs;
    ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        CurrencyUtils.currencySymbol = "";
        // Dropped so that a helper instance built in an earlier test is not reused with this
        // test's application.
        NotificationHelper.instance = null;
    }

    /**
     * Stores one income with the description gaji on the given day.
     */
    void income(Calendar day, double value) throws Exception {
        new FinanceDatabaseHelper(app).pemasukanDao.create(new Pemasukan(day.getTime(), "gaji", value));
    }

    /**
     * Day 1 is set before the month so that, for example, a switch made on the 31st to a shorter
     * month does not roll over into the month after. Noon keeps the entry clear of day boundaries.
     * Calendar is lenient, so a negative month such as -1 lands in December of the year before.
     */
    static Calendar day(int month, int date) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, date);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    /**
     * Idles the main looper first, so text set by posted or listener-driven updates is in place.
     */
    static String text(android.app.Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void taxOfTheChosenMonthAndOfTheYear() throws Exception {
        // last is the previous month, or January itself when run in January. other is the month
        // after last, so every entry falls in the current year.
        int now = Calendar.getInstance().get(Calendar.MONTH);
        int last = now == 0 ? 0 : now - 1;
        int other = (last + 1) % 12;
        // Two incomes of 1,000,000 in last and 500,000 in other, at a 10 percent rate. The chosen
        // month shows 2,000,000 with 200,000 tax, and the yearly line shows 10 percent of
        // 2,500,000, which is 250,000.
        income(day(last, 1), 1000000);
        income(day(last, 28), 1000000);
        income(day(other, 15), 500000);
        prefs.edit().putString("tax_percent", "10").commit();

        ActivityTax a = Robolectric.buildActivity(ActivityTax.class, new Intent(app, ActivityTax.class)).setup().get();
        Spinner months = a.findViewById(R.id.spn_filter);
        assertEquals(12, months.getCount());
        assertEquals("Januari", months.getItemAtPosition(0));
        // The month filter opens on last, and position 0 is January under its Indonesian name.
        assertEquals(last, months.getSelectedItemPosition());
        assertEquals("Rp 2,000,000", text(a, R.id.txt_pemasukan));
        assertEquals("Rp 200,000", text(a, R.id.txt_pajak));
        assertEquals("Rp 250,000", text(a, R.id.txt_pajak2));

        // Selecting other recomputes both the income and the month's tax, 10 percent of 500,000.
        months.setSelection(other);
        assertEquals("Rp 500,000", text(a, R.id.txt_pemasukan));
        assertEquals("Rp 50,000", text(a, R.id.txt_pajak));

        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zakatAboveAndBelowNisab() throws Exception {
        income(Calendar.getInstance(), 1000000);
        ActivityZakat a = Robolectric.buildActivity(ActivityZakat.class, new Intent(app, ActivityZakat.class)).setup().get();
        // With 1,000,000 of income and no gold price entered, the alert shows its first message.
        assertEquals(app.getString(R.string.zakat_alert1), text(a, R.id.txt_zakat_alert));
        assertEquals("Rp 1,000,000", text(a, R.id.txt_pemasukan));

        EditText gold = a.findViewById(R.id.edt_alms_input);
        EditText assets = a.findViewById(R.id.edt_assets);
        gold.setText("20000");                     // nisab 1,700,000
        // 1,000,000 of income stays under that nisab, so no zakat is due.
        assertEquals("Rp 0", text(a, R.id.txt_zakat));
        assertEquals(app.getString(R.string.zakat_alert1), text(a, R.id.txt_zakat_alert));
        assets.setText("1000000");                 // 2,000,000 > nisab
        // Income plus assets is 2,000,000, which is above the nisab, and 50,000 is 2.5 percent of
        // it. The alert then ends with that amount.
        assertEquals("Rp 50,000", text(a, R.id.txt_zakat));
        assertTrue(text(a, R.id.txt_zakat_alert).endsWith("Rp 50,000"));
        assets.setText("");                        // empty counts as 0
        assertEquals("Rp 0", text(a, R.id.txt_zakat));
    }

    @Test
    public void dailyReminderFromMainReachesReceiverWhichSetsTheNextDay() throws Exception {
        prefs.edit().putString("timer_setting", "00:00").commit();
        // Building MainActivity without the reminder extra schedules the daily alarm and shows no
        // popup.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // 00:00 has passed today: the alarm is set for tomorrow
        Calendar tomorrow = MonthRange.getReminderTime(app);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Times are compared in whole seconds, so a sub-second gap between computing and
        // scheduling does not fail the test.
        assertEquals(tomorrow.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
        assertEquals(ReminderReceiverInputHarian.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing delivers the alarm's PendingIntent to ReminderReceiverInputHarian, and idling
        // runs the receiver. It posts the HARIAN notification with id 924, which opens the splash,
        // and replaces the alarm with one for the same next day instead of adding a second.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification("HARIAN", 924);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(tomorrow.getTimeInMillis() / 1000, alarms.peekNextScheduledAlarm().triggerAtTime / 1000);

        // tapping it goes through the splash to the home screen, which shows the reminder's popup
        app.getSharedPreferences("setting_app", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        // The notification's own intent is launched, so any extra it carries reaches MainActivity
        // through the splash.
        Intent home = StartTest.launch(shadowOf(n.contentIntent).getSavedIntent());
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertEquals(app.getString(R.string.dialog_reminder_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void taxReminderPostsTheMonthsTax() throws Exception {
        // Three incomes: 3,000,000 in the current range, 5,000,000 twelve hours before the current
        // range start (so in the range that has just ended), and 9,000,000 two months back. At a 2
        // percent rate, only the 5,000,000 gives the expected 100,000; the others would give
        // 60,000 or 180,000.
        income(Calendar.getInstance(), 3000000);
        Calendar lastMonth = MonthRange.getCurrentRangeStart();
        lastMonth.add(Calendar.HOUR_OF_DAY, -12);
        income(lastMonth, 5000000);
        income(day(Calendar.getInstance().get(Calendar.MONTH) - 2, 15), 9000000);
        prefs.edit().putBoolean("tax_active", true).putString("tax_percent", "2").commit();
        // Schedules the reminder at the current range start; firing it runs ReminderReceiver as if
        // that month start had just come.
        ReminderAlarms.scheduleReminder(app, MonthRange.getCurrentRangeStart());

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification("TAX", 922);
        // the tax of the month range that has just ended, not of the one that begins
        assertEquals("Rp 100,000", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith("bulan lalu)"));
        // each firing sets the reminder of the next month start
        Calendar next = MonthRange.getCurrentRangeStart();
        next.add(Calendar.MONTH, 1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(next.getTimeInMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
        // Tapping the notification opens the tax screen.
        assertEquals(ActivityTax.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // switched off: the reminder that still arrives posts nothing
        nm.cancelAll();
        prefs.edit().putBoolean("tax_active", false).commit();
        // Sent straight to the receiver rather than through an alarm, the way a reminder scheduled
        // earlier would still arrive.
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification("TAX", 922));
    }
}
