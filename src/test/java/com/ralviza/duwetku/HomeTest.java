/*
 * Exercises the main activity and the quick-add activity under Robolectric, with entries dated
 * relative to now and written through the DAOs. The home totals split expenses by today, week and
 * month, and savings by the period and overall. The income and expense dialogs validate amounts,
 * save or update rows and then may raise a need or want limit warning as a follow-up dialog.
 * Drawer items either swap the content fragment or start a screen and finish. The quick-add dialog
 * takes its description from stored needs and wants and removes the non-permanent ones once used.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.ralviza.duwetku.entity.Kebutuhan;
import com.ralviza.duwetku.entity.Keinginan;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.view.ActivityAbout;
import com.ralviza.duwetku.view.ActivityBlank;
import com.ralviza.duwetku.view.ActivityZakat;
import com.ralviza.duwetku.view.BackupActivity;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.DateUtils;
import com.ralviza.duwetku.view.DebtListFragment;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.HomeFragment;
import com.ralviza.duwetku.view.LaporanActivity;
import com.ralviza.duwetku.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Home screen, its income/expense dialogs, drawer/menu and the quick-add screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * A fresh helper each test. Entries created through it are what the screens read.
     */
    private FinanceDatabaseHelper db;

    @Before
    public void setUp() {
        // currency chosen as the setup screen stores it; the symbol cache is process-wide
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("currency_code", "99").commit();
        // Emptied so no symbol left by another test carries over. Amounts below are expected with
        // an Rp prefix.
        CurrencyUtils.currencySymbol = "";
        db = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps the current time of day and moves the date back, so 0 means now.
     */
    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    private void income(double value, int daysAgo) throws Exception {
        Pemasukan p = new Pemasukan(daysAgo(daysAgo), "gaji", value);
        db.pemasukanDao.create(p);
    }

    /**
     * A need when need is true and a want otherwise, matching the limits the screens check.
     */
    private void expense(double value, boolean need, int daysAgo) throws Exception {
        Pengeluaran p = new Pengeluaran(daysAgo(daysAgo), "beli", value);
        p.setKebutuhan(need);
        db.pengeluaranDao.create(p);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Drains the looper first so a dialog posted by the last click is the latest one.
     */
    private static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Presses a dialog button and drains the looper so its toast, save or follow-up dialog is
     * visible.
     */
    private static void press(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        idle();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Returns the controller rather than the activity, so a test can later drive pause and resume.
     */
    private static ActivityController<MainActivity> main(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return c;
    }

    /**
     * The pemasukan extra picks the income (true) or expense (false) quick-add dialog.
     */
    private static ActivityBlank blank(boolean pemasukan) {
        ActivityBlank a = Robolectric.buildActivity(ActivityBlank.class,
                new Intent().putExtra("pemasukan", pemasukan)).setup().get();
        idle();
        return a;
    }

    @Test
    public void homeShowsTodayWeekMonthAndSavingsTotals() throws Exception {
        income(2000, 0);
        expense(500, true, 0);
        expense(300, false, 40); // outside today, this week and this month
        ActivityController<MainActivity> c = main(new Intent());
        MainActivity a = c.get();
        assertEquals("Rp 2,000", text(a, R.id.txt_pemasukan));
        // Today's 500 need counts in the today, week and month fields alike, while the want from
        // 40 days back counts in none.
        assertEquals("Rp 500", text(a, R.id.txt_pengeluaran1));
        assertEquals("Rp 500", text(a, R.id.txt_pengeluaran2));
        assertEquals("Rp 500", text(a, R.id.txt_pengeluaran3));
        // Savings for the period are 2000 - 500 = 1500.
        assertEquals("Rp 1,500", text(a, R.id.txt_simpanan));
        // Total savings also subtract the old want: 2000 - 500 - 300 = 1200.
        assertEquals("Rp 1,200", text(a, R.id.txt_simpanan_total));

        PreferenceManager.getDefaultSharedPreferences(a).edit()
                .putBoolean("setting_general_total", false).commit();
        // After the setting is switched off, pausing and resuming makes the screen hide both the
        // overall total and its label.
        c.pause().resume();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.txt_simpanan_total).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txt_simpanan_total_infoo).getVisibility());
    }

    @Test
    public void addIncomeRefusesEmptyAmountThenSavesAndEditKeepsDate() throws Exception {
        MainActivity a = main(new Intent()).get();
        a.findViewById(R.id.fab_pemasukan).performClick();
        AlertDialog d = dialog();
        Spinner spn = d.findViewById(R.id.spn_kategori);
        // the stored income categories, then the default one last and selected
        assertEquals(db.pemasukanKategoriDao.countOf() + 1, spn.getCount());
        String first = spn.getItemAtPosition(0).toString();
        assertEquals(spn.getCount() - 1, spn.getSelectedItemPosition());
        assertEquals(a.getString(R.string.category_income_def), spn.getSelectedItem().toString());

        // Saving with no amount shows a toast, stores nothing and keeps the dialog open.
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_income_nominal), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(0, db.pemasukanDao.countOf());
        type(d, R.id.edt_nominal, ".");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_income_nominal), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        // 1,500 parses as 1500, and the untouched default category is stored with it.
        type(d, R.id.edt_nominal, "1,500");
        type(d, R.id.edt_deskripsi, "bonus");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
        Pemasukan p = db.pemasukanDao.queryForAll().get(0);
        assertEquals(1500, p.getValue(), 0);
        assertEquals(a.getString(R.string.category_income_def), p.getKategori());
        assertEquals("Rp 1,500", text(a, R.id.txt_pemasukan));

        // Drops the milliseconds, so 1234567 ms becomes 1234000. The final assertion compares this
        // exact value with the stored date.
        Date old = new Date(daysAgo(3).getTime() / 1000 * 1000);
        p.setTanggal(old);
        p.setKategori(first);
        db.pemasukanDao.update(p);
        // Passing the stored entry opens the dialog prefilled with its formatted amount, and its
        // category is at position 0.
        HomeFragment.showIncomeDialog(p, a, db, null);
        d = dialog();
        assertEquals("1,500", ((EditText) d.findViewById(R.id.edt_nominal)).getText().toString());
        assertEquals(0, ((Spinner) d.findViewById(R.id.spn_kategori)).getSelectedItemPosition());
        type(d, R.id.edt_nominal, "1750");
        // One row remains after saving, so the entry was updated in place, and its date three days
        // back is kept.
        press(d, DialogInterface.BUTTON_POSITIVE);
        List<Pemasukan> all = db.pemasukanDao.queryForAll();
        assertEquals(1, all.size());
        assertEquals(1750, all.get(0).getValue(), 0);
        assertEquals(old, all.get(0).getTanggal());
    }

    @Test
    public void addExpenseSavesNeedAndWarnsAboveMustHaveLimit() throws Exception {
        // Income 1000 puts the need limit at 500, so a 600 need raises the must-have warning after
        // saving.
        income(1000, 0);
        MainActivity a = main(new Intent()).get();
        a.findViewById(R.id.fab_pengeluaran).performClick();
        AlertDialog d = dialog();
        type(d, R.id.edt_nominal, ".");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_out_nominal), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        Spinner spn = d.findViewById(R.id.spn_kategori);
        // Position 0 of the category spinner; its label is the category stored with the expense.
        spn.setSelection(0);
        type(d, R.id.edt_nominal, "600");
        type(d, R.id.edt_deskripsi, "pasar");
        press(d, DialogInterface.BUTTON_POSITIVE);

        Pengeluaran p = db.pengeluaranDao.queryForAll().get(0);
        assertTrue(p.getKebutuhan());
        assertEquals(600, p.getValue(), 0);
        assertEquals("pasar", p.getDeskripsi());
        assertEquals(spn.getItemAtPosition(0).toString(), p.getKategori());
        assertEquals("Rp 600", text(a, R.id.txt_pengeluaran1));
        // The warning is a second dialog, shown after the entry is already saved.
        AlertDialog warning = dialog();
        assertTrue(warning.isShowing());
        assertEquals(a.getString(R.string.dialog_must_have_limit), message(warning));
    }

    @Test
    public void limitWarningsOnlyAboveFiftyAndThirtyPercentOfIncome() throws Exception {
        income(1000, 0);
        MainActivity a = main(new Intent()).get();
        // With income 1000, a 500 need is exactly 50% and a 300 want exactly 30%, so neither
        // warns. One more want makes 301, above 300, and warns.
        String[][] steps = {
                // need/want, amount, expected warning (null = none)
                {"need", "500", null},
                {"want", "300", null},
                {"want", "1", a.getString(R.string.dialog_want_limit)},
        };
        for (String[] step : steps) {
            a.findViewById(R.id.fab_pengeluaran).performClick();
            AlertDialog d = dialog();
            d.findViewById(step[0].equals("need") ? R.id.rd_kebutuhan : R.id.rd_keinginan).performClick();
            type(d, R.id.edt_nominal, step[1]);
            press(d, DialogInterface.BUTTON_POSITIVE);
            AlertDialog after = dialog();
            if (step[2] == null) {
                // No new dialog appeared and the entry dialog closed.
                assertTrue(after == d && !d.isShowing());
            } else {
                assertEquals(step[2], message(after));
            }
        }
    }

    @Test
    public void drawerSwitchesContentOrOpensScreenAndMenuOpensScreens() {
        MainActivity a = main(new Intent()).get();
        NavigationView nav = a.findViewById(R.id.navigation_view);
        // Drawer items that swap the content fragment keep the activity open, and the debt view
        // also changes the action bar title.
        nav.getMenu().performIdentifierAction(R.id.action_hutang, 0);
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DebtListFragment);
        assertEquals(a.getString(R.string.app_name) + " " + a.getString(R.string.title_debt),
                a.getSupportActionBar().getTitle().toString());
        nav.getMenu().performIdentifierAction(R.id.action_home, 0);
        idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        // Report and zakat instead start their screen and finish this one, which is why zakat
        // needs a fresh activity.
        nav.getMenu().performIdentifierAction(R.id.action_report, 0);
        assertEquals(LaporanActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        MainActivity z = main(new Intent()).get();
        ((NavigationView) z.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.action_zakat, 0);
        assertEquals(ActivityZakat.class.getName(), shadowOf(z).getNextStartedActivity().getComponent().getClassName());
        assertTrue(z.isFinishing());

        Object[][] menu = {{R.id.action_settings, SettingActivity.class},
                {R.id.action_about, ActivityAbout.class}, {R.id.action_backuprestore, BackupActivity.class}};
        // Each options item is clicked on a fresh activity, must be handled (returning true) and
        // must start its screen.
        for (Object[] item : menu) {
            MainActivity m = main(new Intent()).get();
            assertTrue(shadowOf(m).clickMenuItem((Integer) item[0]));
            assertEquals(((Class<?>) item[1]).getName(),
                    shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
        // rating opens the store page as a view of its address
        MainActivity r = main(new Intent()).get();
        assertTrue(shadowOf(r).clickMenuItem(R.id.action_rate));
        Intent rate = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + r.getPackageName(), rate.getDataString());
    }

    @Test
    public void debtReminderIntentOpensDebtListWithNotice() {
        // The extra opens the debt list straight away and shows the reminder dialog.
        MainActivity a = main(new Intent().putExtra("show_hutang_popup", true)).get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content) instanceof DebtListFragment);
        assertEquals(a.getString(R.string.dialog_reminder_hutang_message), message(dialog()));
    }

    @Test
    public void quickAddIncomeNeedsAmountAndDescription() throws Exception {
        ActivityBlank a = blank(true);
        AlertDialog d = dialog();
        // The amount is checked before the description: an empty amount, a missing description and
        // an unparsable amount each raise a toast and store nothing.
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_income_nominal), ShadowToast.getTextOfLatestToast());
        type(d, R.id.edt_nominal, "250");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_income_des), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.pemasukanDao.countOf());
        type(d, R.id.edt_deskripsi, "jual");
        type(d, R.id.edt_nominal, ".");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_income_nominal), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.pemasukanDao.countOf());
        type(d, R.id.edt_nominal, "250");
        press(d, DialogInterface.BUTTON_POSITIVE);
        Pemasukan p = db.pemasukanDao.queryForAll().get(0);
        assertEquals(250, p.getValue(), 0);
        assertEquals("jual", p.getDeskripsi());
        // A successful save closes the quick-add screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void quickAddExpenseUsesNeedOrWantAndShowsLimit() throws Exception {
        // Income 100 puts the need limit at 50, so the 60 need below warns.
        income(100, 0);
        // The second argument marks a need as permanent: beras is used up on saving and sewa is
        // kept.
        db.kebutuhanDao.create(new Kebutuhan("beras", false));
        db.kebutuhanDao.create(new Kebutuhan("sewa", true));
        db.keinginanDao.create(new Keinginan("sepatu", 0D));

        ActivityBlank a = blank(false);
        AlertDialog d = dialog();
        Spinner spn = d.findViewById(R.id.spn_kategori);
        // Position 0 is the other option, which needs a typed description. A listed need supplies
        // the description, so the field hides.
        assertEquals(a.getString(R.string.dialog_other), spn.getItemAtPosition(0).toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.edt_deskripsi).getVisibility());
        spn.setSelection(1);
        idle();
        assertEquals(View.GONE, d.findViewById(R.id.edt_deskripsi).getVisibility());
        type(d, R.id.edt_nominal, "60");
        press(d, DialogInterface.BUTTON_POSITIVE);
        Pengeluaran p = db.pengeluaranDao.queryForAll().get(0);
        // The description comes from the selected need, and the entry is dated today.
        assertEquals("beras", p.getDeskripsi());
        assertTrue(p.getKebutuhan());
        assertEquals(60, p.getValue(), 0);
        assertEquals(0, DateUtils.daysBetween(Calendar.getInstance(), DateUtils.toCalendar(p.getTanggal())));
        assertEquals(1, db.kebutuhanDao.countOf()); // the used, non-permanent need is gone
        AlertDialog limit = dialog();
        assertEquals(a.getString(R.string.dialog_must_have_limit), message(limit));
        // The screen waits on the limit dialog and closes only once it is confirmed.
        assertFalse(a.isFinishing());
        press(limit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        a = blank(false);
        d = dialog();
        // Choosing want fills the spinner with wants, and item 1 is sepatu.
        d.findViewById(R.id.rd_keinginan).performClick();
        spn = d.findViewById(R.id.spn_kategori);
        spn.setSelection(1);
        idle();
        assertEquals("sepatu", spn.getSelectedItem().toString());
        type(d, R.id.edt_nominal, "5");
        press(d, DialogInterface.BUTTON_POSITIVE);
        // The used want is removed. 5 is below the want limit of 30, so no warning shows and the
        // screen closes at once.
        assertEquals(0, db.keinginanDao.countOf());
        assertFalse(db.pengeluaranDao.queryForEq("deskripsi", "sepatu").get(0).getKebutuhan());
        assertTrue(a.isFinishing());
    }

    @Test
    public void quickAddExpenseAsksDescriptionOnlyForOther() throws Exception {
        // Only a permanent need is stored, so it survives being used.
        db.kebutuhanDao.create(new Kebutuhan("sewa", true));
        ActivityBlank a = blank(false);
        AlertDialog d = dialog();
        // A description alone does not save while the lone point fails amount parsing.
        type(d, R.id.edt_deskripsi, "parkir");
        type(d, R.id.edt_nominal, ".");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_out_nominal), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.pengeluaranDao.countOf());
        // With a valid amount and the other option selected, an empty description is refused.
        type(d, R.id.edt_deskripsi, "");
        type(d, R.id.edt_nominal, "40");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.dialog_out_des), ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.pengeluaranDao.countOf());
        ((Spinner) d.findViewById(R.id.spn_kategori)).setSelection(1);
        // Picking the stored need removes the need for a typed description, so the same press now
        // saves.
        idle();
        press(d, DialogInterface.BUTTON_POSITIVE);
        // The description begins with the need's name.
        assertTrue(db.pengeluaranDao.queryForAll().get(0).getDeskripsi().startsWith("sewa"));
        assertEquals(1, db.kebutuhanDao.countOf()); // a permanent need stays
        assertTrue(a.isFinishing());
    }
}
