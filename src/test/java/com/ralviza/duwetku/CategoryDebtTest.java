/*
 * Robolectric tests of the category lists, the debt list and debt reminders, run against the app's
 * database through a FinanceDatabaseHelper. Helpers find a shown fragment by type, build list rows
 * from its adapter, press the positive button of the latest ConfirmDialog, and pick out alarms
 * aimed at ReminderReceiverHutang. Tests add and delete categories and debts through dialogs and
 * forms and check the stored rows, the list and its empty message. They also check that each
 * monthly debt keeps its own alarm and that deleting a debt cancels only its own. Reminder tests
 * check when alarms fire, how a fired reminder opens MainActivity, and the next month's
 * rescheduling.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.ralviza.duwetku.android.alarm.ReminderReceiverHutang;
import com.ralviza.duwetku.entity.Hutang;
import com.ralviza.duwetku.view.ActivityHutang;
import com.ralviza.duwetku.view.CategoryFragment;
import com.ralviza.duwetku.view.ConfirmDialog;
import com.ralviza.duwetku.view.DebtListFragment;
import com.ralviza.duwetku.view.DebtReminders;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.KategoriActivity;
import com.ralviza.duwetku.view.PemasukanKategoriFragment;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryDebtTest {
    private Context context;
    private FinanceDatabaseHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Each test opens its own helper on the application context, so it reads and writes the
        // same database the screens use.
        db = new FinanceDatabaseHelper(context);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given type and fails the test if none is
        // shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static ListAdapter list(Fragment f) {
        return ((android.widget.ListView) f.getView().findViewById(R.id.lv_main)).getAdapter();
    }

    private static View row(Fragment f, int position) {
        // A fresh row is built with no recycled view, so it shows the adapter's current data at
        // that position.
        return list(f).getView(position, null, null);
    }

    private static ConfirmDialog pressPositive() {
        // The latest dialog must be a ConfirmDialog. The idle lets posted work finish, and the
        // dialog is returned so a test can check whether it stayed open.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private static boolean visible(Fragment f, int id) {
        return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> debtAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        // Only alarms whose PendingIntent targets ReminderReceiverHutang count, so other alarms
        // the app schedules cannot affect the counts.
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            if (ReminderReceiverHutang.class.getName().equals(i.getComponent().getClassName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    private ShadowAlarmManager.ScheduledAlarm debtAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> found = debtAlarms();
        // Returns the first debt alarm, or null when none is pending.
        return found.isEmpty() ? null : found.get(0);
    }

    private Hutang monthlyDebt(int day) throws Exception {
        // The debt is saved with no fourth constructor value; as a monthly debt it relies on the
        // reminder day instead.
        Hutang h = new Hutang("Cicilan", 50000d, new Date(), null);
        h.setBulanan(true);
        h.setTanggal_pengingat(day);
        db.hutangDao.create(h);
        return h;
    }

    @Test
    public void incomeCategoriesListRefuseEmptyAddAndDelete() throws Exception {
        KategoriActivity activity = Robolectric.buildActivity(KategoriActivity.class).setup().get();
        idle();
        PemasukanKategoriFragment f = fragment(activity, PemasukanKategoriFragment.class);
        // A fresh database comes with two income categories, the first being cat_saving_salary.
        assertEquals(2, list(f).getCount());
        assertEquals(activity.getString(R.string.cat_saving_salary), ((TextView) row(f, 0).findViewById(R.id.txt_title)).getText().toString());

        f.getView().findViewById(R.id.fab_add).performClick();
        // Pressing save with an empty name must show the hint toast, keep the dialog open and
        // store nothing.
        ConfirmDialog dialog = pressPositive();
        assertEquals(activity.getString(R.string.dialog_must_have_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(2, db.pemasukanKategoriDao.countOf());

        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Hadiah");
        pressPositive();
        assertFalse(dialog.isShowing());
        // Categories are looked up by their name, so the name is their id.
        assertNotNull(db.pemasukanKategoriDao.queryForId("Hadiah"));
        assertEquals(3, list(f).getCount());
        // The round logo shows the first letter of the name: H for Hadiah.
        assertEquals("H", ((TextView) row(f, 2).findViewById(R.id.txt_logo)).getText().toString());

        row(f, 2).findViewById(R.id.btn_del).performClick();
        pressPositive();
        assertNull(db.pemasukanKategoriDao.queryForId("Hadiah"));
        assertEquals(2, list(f).getCount());
    }

    @Test
    public void expenseCategoriesEmptyMessageAddAndDelete() throws Exception {
        // All expense categories are removed first, so the screen starts in its empty state with
        // the info text shown and the list hidden.
        db.pengeluaranKategoriDao.deleteBuilder().delete();
        KategoriActivity activity = Robolectric.buildActivity(KategoriActivity.class).setup().get();
        idle();
        CategoryFragment f = fragment(activity, CategoryFragment.class);
        assertTrue(visible(f, R.id.txt_info));
        assertFalse(visible(f, R.id.lv_main));

        f.getView().findViewById(R.id.fab_add).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText("Sewa");
        pressPositive();
        assertNotNull(db.pengeluaranKategoriDao.queryForId("Sewa"));
        assertEquals(1, list(f).getCount());
        // After the first add, the list and the info text swap visibility; deleting the only
        // category swaps them back.
        assertTrue(visible(f, R.id.lv_main));
        assertFalse(visible(f, R.id.txt_info));

        row(f, 0).findViewById(R.id.btn_del).performClick();
        pressPositive();
        assertEquals(0, db.pengeluaranKategoriDao.countOf());
        assertTrue(visible(f, R.id.txt_info));
    }

    @Test
    public void debtsAddThroughFormShowDetailAndDeleteCancelsReminder() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) main.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_hutang, 0);
        idle();
        DebtListFragment f = fragment(main.get(), DebtListFragment.class);
        assertTrue(visible(f, R.id.txt_info));

        // Earlier start requests are cleared so the next one read is the form opened by the add
        // button.
        shadowOf(main.get()).clearNextStartedActivities();
        f.getView().findViewById(R.id.fab_add).performClick();
        Intent form = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ActivityHutang.class.getName(), form.getComponent().getClassName());
        // The form is built from the very intent the list sent, as the system would start it.
        ActivityHutang hutangActivity = Robolectric.buildActivity(ActivityHutang.class, form).setup().get();
        hutangActivity.findViewById(R.id.btn_save).performClick();
        assertEquals(hutangActivity.getString(R.string.debt_must_fill), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.hutangDao.countOf());
        ((EditText) hutangActivity.findViewById(R.id.edt_des)).setText("Pinjam Budi");
        ((EditText) hutangActivity.findViewById(R.id.edt_value)).setText(".");
        // The toast record is reset so the next assert sees a new toast, not the one left from the
        // first save.
        ShadowToast.reset();
        hutangActivity.findViewById(R.id.btn_save).performClick();
        assertEquals(hutangActivity.getString(R.string.debt_must_fill), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.hutangDao.countOf());

        ((EditText) hutangActivity.findViewById(R.id.edt_des)).setText("Pinjam Budi");
        ((EditText) hutangActivity.findViewById(R.id.edt_value)).setText("150000");
        hutangActivity.findViewById(R.id.rb_bulanan).performClick();
        ((Spinner) hutangActivity.findViewById(R.id.spn_pengingat)).setSelection(27);
        hutangActivity.findViewById(R.id.btn_save).performClick();
        assertTrue(hutangActivity.isFinishing());
        Hutang saved = db.hutangDao.queryForAll().get(0);
        assertTrue(saved.isBulanan());
        assertEquals(Integer.valueOf(28), saved.getTanggal_pengingat());
        assertEquals(150000d, saved.getValue(), 0);
        // The alarm's intent carries the saved debt's id, which is how a reminder is tied to its
        // debt.
        assertEquals(saved.getId(), shadowOf(debtAlarm().operation).getSavedIntent().getIntExtra("hutang_id", -1));

        // a second monthly debt keeps its own reminder beside the first
        ActivityHutang second = Robolectric.buildActivity(ActivityHutang.class, form).setup().get();
        ((EditText) second.findViewById(R.id.edt_des)).setText("Cicilan motor");
        ((EditText) second.findViewById(R.id.edt_value)).setText("750000");
        second.findViewById(R.id.rb_bulanan).performClick();
        ((Spinner) second.findViewById(R.id.spn_pengingat)).setSelection(19);
        second.findViewById(R.id.btn_save).performClick();
        // Two pending alarms mean the second reminder did not replace the first.
        assertEquals(2, debtAlarms().size());

        // Pause and resume make the list reload from the database, so the new debts show.
        main.pause().resume();
        idle();
        assertEquals(2, list(f).getCount());
        assertEquals("Pinjam Budi", ((TextView) row(f, 0).findViewById(R.id.txt_des)).getText().toString());
        // The amount is shown with grouping commas after a currency prefix, so only the end of the
        // text is checked.
        assertTrue(((TextView) row(f, 0).findViewById(R.id.txt_value)).getText().toString().endsWith("150,000"));

        row(f, 0).findViewById(R.id.btn_detail).performClick();
        String detail = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The detail dialog names the reminder day, 28, after the summary label.
        assertTrue(detail, detail.contains(hutangActivity.getString(R.string.debt_summary_info) + " 28"));

        row(f, 0).findViewById(R.id.btn_del).performClick();
        pressPositive();
        assertEquals(1, db.hutangDao.countOf());
        // deleting one debt leaves the other's reminder pending
        assertEquals(1, debtAlarms().size());
        // The alarm left belongs to the debt that remains.
        assertEquals(db.hutangDao.queryForAll().get(0).getId(), shadowOf(debtAlarm().operation).getSavedIntent().getIntExtra("hutang_id", -1));

        row(f, 0).findViewById(R.id.btn_del).performClick();
        pressPositive();
        assertEquals(0, db.hutangDao.countOf());
        // With the last debt deleted, no debt alarm may remain and the empty message shows again.
        assertNull(debtAlarm());
        assertTrue(visible(f, R.id.txt_info));
    }

    @Test
    public void debtFilterKeepsDebtsBetweenPickedDates() throws Exception {
        Calendar old = Calendar.getInstance();
        old.add(Calendar.DATE, -10);
        // One debt is dated ten days back and one today, so a range starting two days back must
        // keep only the newer one.
        db.hutangDao.create(new Hutang("Lama", 1000d, old.getTime(), new Date()));
        db.hutangDao.create(new Hutang("Baru", 2000d, new Date(), new Date()));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) main.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_hutang, 0);
        idle();
        DebtListFragment f = fragment(main.get(), DebtListFragment.class);
        assertEquals(2, list(f).getCount());

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -2);
        Calendar to = Calendar.getInstance();
        // The date listeners are called directly with a null picker. Calendar.MONTH is zero-based,
        // the same as the month that onDateSet receives.
        f.startDateSetListener.onDateSet(null, from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DATE));
        f.endDateSetListener.onDateSet(null, to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DATE));
        idle();
        assertEquals(1, list(f).getCount());
        assertEquals("Baru", ((Hutang) list(f).getItem(0)).getDes());

        // The filter survives a return to the screen.
        main.pause().resume();
        idle();
        assertEquals(1, list(f).getCount());
    }

    @Test
    public void debtReminderBringsMainActivityAndReschedulesMonthly() throws Exception {
        // A reminder time of 00:00 lets the test work out the exact expected trigger time.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("timer_notif_hutang", "00:00").commit();
        int today = Calendar.getInstance().get(Calendar.DATE);
        // The reminder day is today, so after it fires the next one must fall on the same day next
        // month.
        Hutang h = monthlyDebt(today);
        DebtReminders.scheduleReminder(h);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        shadowOf(am).fireAlarm(debtAlarm());
        idle();

        // The reminder is read from the application because the receiver starts MainActivity from
        // outside any activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("show_hutang_popup", false));

        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DATE, today);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        // Allowed one second off, since the expected time is computed a little after the alarm was
        // scheduled.
        assertEquals(next.getTimeInMillis(), debtAlarm().getTriggerAtMs(), 1000);

        // Starting MainActivity with that intent must show the debt list and open its popup
        // dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        idle();
        fragment(activity, DebtListFragment.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reminderTimeRules() throws Exception {
        // A monthly reminder day still ahead this month is kept in this month.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("timer_notif_hutang", "00:00").commit();
        DebtReminders.scheduleReminder(monthlyDebt(28));
        Calendar expected = Calendar.getInstance();
        // Day 28 at 00:00 has passed once today is the 28th or later, so the alarm moves to next
        // month; on the 10th, for example, it stays on this month's 28th.
        if (expected.get(Calendar.DATE) >= 28) {
            expected.add(Calendar.MONTH, 1);
        }
        expected.set(Calendar.DATE, 28);
        expected.set(Calendar.HOUR_OF_DAY, 0);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        assertEquals(expected.getTimeInMillis(), debtAlarm().getTriggerAtMs(), 1000);

        // A due date fires at the due date, but only while it is ahead.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The monthly alarm is cancelled first so the due date checks start with no debt alarm
        // pending.
        am.cancel(debtAlarm().operation);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DATE, -1);
        DebtReminders.scheduleReminder(new Hutang("Lewat", 1d, new Date(), past.getTime()));
        // A due date already behind schedules nothing.
        assertNull(debtAlarm());
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DATE, 3);
        DebtReminders.scheduleReminder(new Hutang("Tempo", 1d, new Date(), due.getTime()));
        // The trigger must match the due time exactly, with no tolerance, so the due date is used
        // as given.
        assertEquals(due.getTimeInMillis(), debtAlarm().getTriggerAtMs());
    }
}
