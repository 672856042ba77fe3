/*
 * Drives the history screens under Robolectric with rows written straight through the database
 * helper's DAOs. The single-list income and expense screens show a default date range, newest
 * first, with a total, and they reload on a picked range, an edit or a delete. The tabbed history
 * screen lists today, the month and a custom range, each filterable by category. Its menu opens an
 * info dialog and the add screens, whose validation and navigation are checked. Every click is
 * followed by draining the main looper so posted reloads and dialogs land before the assertions.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.duwetku.entity.DataUang;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.entity.PengeluaranKategori;
import com.ralviza.duwetku.view.ActivityHistoryIncome;
import com.ralviza.duwetku.view.ActivityHistorySpend;
import com.ralviza.duwetku.view.ActivityPegeluaran;
import com.ralviza.duwetku.view.ActivityPemasukan;
import com.ralviza.duwetku.view.CurrencyUtils;
import com.ralviza.duwetku.view.DateUtils;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.HistoryListFragment;
import com.ralviza.duwetku.view.RiwayatActivity;
import com.ralviza.duwetku.view.TransactionHistoryFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * A fresh helper each test over the Robolectric application. The rows created through its DAOs
     * are what the screens load.
     */
    private FinanceDatabaseHelper db;
    /**
     * The start and end of the default range, as the date fields show them at launch.
     */
    private Calendar[] month;

    @Before
    public void setUp() {
        // Set so that every formatted amount asserted below reads like Rp 3,500.
        CurrencyUtils.currencySymbol = "Rp";
        db = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
        month = DateUtils.getDefaultRange(Calendar.getInstance(), Calendar.getInstance());
    }

    /**
     * Clones before shifting so the shared month calendars never change. For example, at(month[0],
     * -1, 10) is 10:00 on the day before the range starts.
     */
    private static Calendar at(Calendar day, int addDays, int hour) {
        Calendar c = (Calendar) day.clone();
        c.add(Calendar.DAY_OF_MONTH, addDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c;
    }

    private void income(Calendar c, double value, String kategori) throws Exception {
        Pemasukan p = new Pemasukan(c.getTime(), "in " + kategori, value);
        p.setKategori(kategori);
        db.pemasukanDao.create(p);
    }

    private void expense(Calendar c, double value, String kategori) throws Exception {
        Pengeluaran p = new Pengeluaran(c.getTime(), "out " + kategori, value);
        p.setKategori(kategori);
        p.setKebutuhan(true);
        db.pengeluaranDao.create(p);
    }

    /**
     * Runs everything queued on the main looper. List reloads and dialogs posted by clicks only
     * take effect after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the activity through create, start and resume. A null intent becomes a plain explicit
     * intent for the class.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent == null
                ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).setup().get();
        idle();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Builds a row view through the adapter and clicks its button, so the handler wired to that
     * position runs as a user tap would.
     */
    private static void clickRow(ListView lv, int position, int buttonId) {
        lv.getAdapter().getView(position, null, lv).findViewById(buttonId).performClick();
        idle();
    }

    /**
     * Presses a button, positive or negative, on the most recently shown dialog.
     */
    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Picks a date in the picker shown under the tag and confirms it with its OK button. */
    private static void pick(Activity a, String tag, Calendar c) {
        // The picker is looked up in the platform fragment manager, not the support one. The day
        // is selected first and then confirmed with OK.
        DatePickerDialog d = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        d.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    private static String day(Calendar c) {
        // Calendar months are zero-based, so MONTH + 1 gives the month number as the screen
        // formats it.
        return DateUtils.formatDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** "all" first, then the income categories, then the expense categories. */
    private List<String> filterOptions(Activity a) throws Exception {
        List<String> options = new ArrayList<>();
        options.add(a.getString(R.string.history_all));
        for (PemasukanKategori k : db.pemasukanKategoriDao.queryForAll()) options.add(k.getName());
        for (PengeluaranKategori k : db.pengeluaranKategoriDao.queryForAll()) options.add(k.getName());
        return options;
    }

    @Test
    public void incomeHistoryListsDefaultRangeNewestFirstWithTotal() throws Exception {
        // Two rows fall in range, and one falls on the day before the range start and must be left
        // out.
        income(at(month[0], 0, 8), 1000, "Gaji");
        income(at(month[1], 0, 20), 2500, "Bonus");
        income(at(month[0], -1, 10), 7000, "Lama");
        ActivityHistoryIncome a = start(ActivityHistoryIncome.class, null);

        assertEquals(day(month[0]), text(a, R.id.tgl_awal));
        assertEquals(day(month[1]), text(a, R.id.tgl_akhir));
        ListView lv = a.findViewById(R.id.lv_main);
        assertEquals(2, lv.getAdapter().getCount());
        // Row 0 is the newest entry, the Bonus income at 20:00 on the range's last day.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Bonus", text(row, R.id.txt_kategori));
        assertEquals("Rp 2,500", text(row, R.id.txt_value));
        assertEquals(1000, ((DataUang) lv.getAdapter().getItem(1)).getValue(), 0);
        // The total is 1000 + 2500.
        assertEquals("Rp 3,500", text(a, R.id.txt_total));
        assertEquals(View.GONE, a.findViewById(R.id.txt_info).getVisibility());

        // Back leaves by starting the main screen.
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedRangeReloadsIncomeListAndIsKeptAfterAnEdit() throws Exception {
        income(at(month[0], 0, 8), 1000, "Gaji");
        income(at(month[0], -1, 10), 7000, "Lama");
        ActivityHistoryIncome a = start(ActivityHistoryIncome.class, null);
        ListView lv = a.findViewById(R.id.lv_main);
        // Only Gaji shows, because the Lama row sits one day before the default start.
        assertEquals(1, lv.getAdapter().getCount());

        a.findViewById(R.id.tgl_awal).performClick();
        idle();
        Calendar earlier = at(month[0], -1, 0);
        // Moving the start back one day brings in Lama: 1000 + 7000 = 8000.
        pick(a, "Datepickerdialogawal", earlier);
        assertEquals(day(earlier), text(a, R.id.tgl_awal));
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Rp 8,000", text(a, R.id.txt_total));

        // editing the newest entry through the entry dialog reloads the picked range
        clickRow(lv, 0, R.id.btn_edit);
        // Row 0 is Gaji, the newest. Raising it to 3000 gives 3000 + 7000 = 10000. Two rows still
        // show, so the picked start survived the reload.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edt_nominal)).setText("3000");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Rp 10,000", text(a, R.id.txt_total));
        assertEquals(3000, db.pemasukanDao.queryForEq("kategori", "Gaji").get(0).getValue(), 0);

        // a delete takes its row out of the total
        clickRow(lv, 0, R.id.btn_delete);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Row 0 is still Gaji, so only Lama's 7000 remains.
        assertEquals("Rp 7,000", text(a, R.id.txt_total));
    }

    @Test
    public void expenseHistoryDeleteAsksThenRemovesAndShowsEmptyMessage() throws Exception {
        expense(Calendar.getInstance(), 500, "Makanan");
        ActivityHistorySpend a = start(ActivityHistorySpend.class, null);
        ListView lv = a.findViewById(R.id.lv_main);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Rp 500", text(a, R.id.txt_total));

        clickRow(lv, 0, R.id.btn_delete);
        // Cancelling keeps both the stored row and the list row.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db.pengeluaranDao.countOf());
        assertEquals(1, lv.getAdapter().getCount());

        clickRow(lv, 0, R.id.btn_delete);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.pengeluaranDao.countOf());
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("Rp 0", text(a, R.id.txt_total));
        // With no rows left, the info text replaces the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_info).getVisibility());
        assertEquals(View.GONE, lv.getVisibility());
    }

    @Test
    public void historyTabsListTheirRangeAndFilterByCategory() throws Exception {
        Calendar now = Calendar.getInstance();
        income(now, 1000, "Gaji");
        expense(now, 300, "Makanan");
        // Keeps the second Gaji income inside the month but off today: when today is the range
        // start, it is dated on the range end instead.
        boolean firstDay = now.get(Calendar.DAY_OF_YEAR) == month[0].get(Calendar.DAY_OF_YEAR);
        income(at(firstDay ? month[1] : month[0], 0, 12), 2000, "Gaji");
        // This row is 40 days before the start, outside every tab checked here.
        income(at(month[0], -40, 12), 9000, "Gaji");
        RiwayatActivity a = start(RiwayatActivity.class, null);

        // The tab strip is the first child of the sliding tabs view, with one child per tab, and
        // its titles show upper-cased.
        LinearLayout strip = (LinearLayout) ((ViewGroup) a.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(4, strip.getChildCount());
        assertEquals(a.getString(R.string.history_today).toUpperCase(), ((TextView) strip.getChildAt(0)).getText().toString());

        // The first fragment is the today tab, whose list holds today's income and expense.
        HistoryListFragment today = (HistoryListFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, today.dataList.size());
        assertEquals("Rp 1,000", text(today.getView(), R.id.txt_pemasukan));
        assertEquals("Rp 300", text(today.getView(), R.id.txt_pengeluaran));
        Spinner spinner = today.getView().findViewById(R.id.spn_filter);
        List<String> options = filterOptions(a);
        assertEquals(options.size(), spinner.getCount());
        for (int i = 0; i < options.size(); i++) assertEquals(options.get(i), spinner.getItemAtPosition(i));
        int makanan = options.indexOf("Makanan");
        spinner.setSelection(makanan);
        // The listener is called directly with the chosen position rather than relying on
        // setSelection to deliver the callback.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, makanan, makanan);
        idle();
        // Makanan matches only the expense, so the income total drops to Rp 0.
        assertEquals(1, today.dataList.size());
        assertFalse(today.dataList.get(0).isPemasukan());
        assertEquals("Rp 0", text(today.getView(), R.id.txt_pemasukan));

        // Tab 2 is the month tab. Clicking its title moves the pager and marks the title selected.
        strip.getChildAt(2).performClick();
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
        HistoryListFragment monthTab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The fragment is found by its mode, not by its place in the fragment list.
            if (f instanceof HistoryListFragment && "BULANAN".equals(((HistoryListFragment) f).mode)) {
                monthTab = (HistoryListFragment) f;
            }
        }
        // The month holds today's two rows plus the second Gaji, so income is 1000 + 2000 = 3000.
        // The row 40 days back stays out.
        assertEquals(3, monthTab.dataList.size());
        assertEquals("Rp 3,000", text(monthTab.getView(), R.id.txt_pemasukan));
        // choosing "all" again lists the month newest first
        Spinner monthFilter = monthTab.getView().findViewById(R.id.spn_filter);
        monthFilter.getOnItemSelectedListener().onItemSelected(monthFilter, null, 0, 0);
        idle();
        // No date is after the one before it, so the list runs newest first; equal dates are
        // allowed.
        for (int i = 1; i < monthTab.dataList.size(); i++) {
            assertFalse(monthTab.dataList.get(i).getTanggal().after(monthTab.dataList.get(i - 1).getTanggal()));
        }
    }

    @Test
    public void customTabPicksRangeFiltersAndDeletes() throws Exception {
        income(at(month[0], 0, 9), 1000, "Gaji");
        expense(at(month[0], -1, 9), 300, "Makanan");
        expense(at(month[0], -1, 10), 50, "Parkir");
        RiwayatActivity a = start(RiwayatActivity.class, null);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3);
        idle();
        TransactionHistoryFragment custom = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransactionHistoryFragment) custom = (TransactionHistoryFragment) f;
        }
        View v = custom.getView();
        // The default range shows only the income on its first day, since both expenses are a day
        // earlier.
        assertEquals(1, custom.transactions.size());

        v.findViewById(R.id.tgl_awal).performClick();
        idle();
        // One day earlier brings in both expenses: 300 + 50 = 350.
        pick(a, "Datepickerdialogawal", at(month[0], -1, 0));
        assertEquals(3, custom.transactions.size());
        assertEquals("Rp 350", text(v, R.id.txt_pengeluaran));

        Spinner spinner = v.findViewById(R.id.spn_filter);
        int makanan = filterOptions(a).indexOf("Makanan");
        spinner.setSelection(makanan);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, makanan, makanan);
        idle();
        // Only the Makanan expense remains, so incomes total 0.
        assertEquals(1, custom.transactions.size());
        assertEquals("Makanan", custom.transactions.get(0).getKategori());
        assertEquals("Rp 0", text(v, R.id.txt_pemasukan));
        assertEquals("Rp 300", text(v, R.id.txt_pengeluaran));

        clickRow((ListView) v.findViewById(R.id.lv_main), 0, R.id.btn_delete);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Parkir is still stored, since only the filtered Makanan row was deleted, and the
        // filtered list is now empty.
        assertEquals(1, db.pengeluaranDao.countOf());
        assertEquals(0, custom.transactions.size());
        assertEquals("Rp 0", text(v, R.id.txt_pengeluaran));
    }

    @Test
    public void historyMenuShowsInfoAndAddScreensSaveEntries() throws Exception {
        RiwayatActivity a = start(RiwayatActivity.class, null);
        // The info item opens a dialog that contains the history info text.
        shadowOf(a).clickMenuItem(R.id.action_info);
        idle();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(ReportTest.hasText(info.getWindow().getDecorView(), a.getString(R.string.history_info)));

        // Adding income starts its screen and finishes the history screen.
        shadowOf(a).clickMenuItem(R.id.action_add_pemasukan);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityPemasukan.class.getName(), add.getComponent().getClassName());
        assertTrue(a.isFinishing());

        ActivityPemasukan p = start(ActivityPemasukan.class, add);
        // An empty amount is refused: nothing is stored and the screen stays open.
        p.findViewById(R.id.btn_simpan).performClick();
        assertEquals(0, db.pemasukanDao.countOf());
        assertFalse(p.isFinishing());
        ((EditText) p.findViewById(R.id.edt_nominal)).setText(".");
        // A lone decimal point is refused the same way.
        p.findViewById(R.id.btn_simpan).performClick();
        assertEquals(0, db.pemasukanDao.countOf());
        assertFalse(p.isFinishing());
        ((EditText) p.findViewById(R.id.edt_nominal)).setText("12,500");
        // The grouping comma is accepted, so 12,500 is stored as 12500, and the picked day becomes
        // the entry's date.
        p.findViewById(R.id.tgl_transaksi).performClick();
        idle();
        Calendar picked = Calendar.getInstance();
        picked.set(2020, Calendar.JANUARY, 15);
        pick(p, "Datepickerdialog", picked);
        p.findViewById(R.id.btn_simpan).performClick();
        Pemasukan saved = db.pemasukanDao.queryForAll().get(0);
        assertEquals(12500, saved.getValue(), 0);
        assertEquals("15-01-2020", DateUtils.formatForDisplay(saved.getTanggal()));
        // Saving returns to history and finishes the add screen.
        assertEquals(RiwayatActivity.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());

        // opened from an entry dialog it just closes back to it
        Intent fromDialog = new Intent(a, ActivityPegeluaran.class).putExtra("from_dialog", true);
        // With from_dialog set, saving starts no screen. The entry is stored as a need and the
        // screen just finishes.
        ActivityPegeluaran e = start(ActivityPegeluaran.class, fromDialog);
        ((EditText) e.findViewById(R.id.edt_nominal)).setText("700");
        e.findViewById(R.id.btn_simpan).performClick();
        Pengeluaran out = db.pengeluaranDao.queryForAll().get(0);
        assertEquals(700, out.getValue(), 0);
        assertTrue(out.getKebutuhan());
        assertNull(shadowOf(e).getNextStartedActivity());
        assertTrue(e.isFinishing());
    }
}
