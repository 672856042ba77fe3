/*
 * Drives the report screens end to end against a seeded database. setUp writes income and expense
 * rows on the first two days of the default range and larger rows two days earlier. Each test then
 * opens an activity, shows a pager page, reads the fragment's fields and picks new dates through
 * the date picker dialog. The helpers share one flow: start builds and idles an activity, page
 * moves the pager and finds the fragment by class, and pick clicks a date field and confirms the
 * dialog. assertRows compares a fragment's category rows with the database category list plus a
 * trailing default row.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.entity.PengeluaranKategori;
import com.ralviza.duwetku.entity.StringPersen;
import com.ralviza.duwetku.view.AverageReportFragment;
import com.ralviza.duwetku.view.CategoryReportFragment;
import com.ralviza.duwetku.view.DateUtils;
import com.ralviza.duwetku.view.ExpensePieFragment;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.IncomePieFragment;
import com.ralviza.duwetku.view.LaporanActivity;
import com.ralviza.duwetku.view.LaporanCategoryPieActivity;
import com.ralviza.duwetku.view.MoneyReportFragment;
import com.ralviza.duwetku.view.PercentReportFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Rebuilt in setUp for every test; day1 is the first day of the default range at 10:00 and
     * day2 is the day after it.
     */
    private FinanceDatabaseHelper db;
    private Calendar day1, day2;
    private String other;

    /**
     * This month, day 1: income Gaji 300000, need expense Belanja 200000. Day 2: income Bonus
     * 100000 and uncategorized 100000, want expenses Transportasi 50000 and uncategorized 150000.
     * Last month: 999999 each way, outside every default range.
     */
    @Before
    public void setUp() throws Exception {
        db = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
        // Label of the catch-all row in both lists: rows saved with an empty category or a dash
        // are expected under it.
        other = RuntimeEnvironment.getApplication().getString(R.string.category_income_def);
        // Index 0 of the default range is its start day; the hour is then set so the seeded rows
        // fall inside that day.
        day1 = DateUtils.getDefaultRange(Calendar.getInstance(), Calendar.getInstance())[0];
        day1.set(Calendar.HOUR_OF_DAY, 10);
        day2 = (Calendar) day1.clone();
        day2.add(Calendar.DAY_OF_MONTH, 1);
        Calendar before = (Calendar) day1.clone();
        before.add(Calendar.DAY_OF_MONTH, -2);
        income(day1, 300000, "Gaji");
        income(day2, 100000, "Bonus");
        income(day2, 100000, "");
        // These 999999 rows lie two days before the range start, so they must appear in no default
        // total.
        income(before, 999999, "Gaji");
        expense(day1, 200000, "Belanja", true);
        expense(day2, 50000, "Transportasi", false);
        expense(day2, 150000, "-", false);
        expense(before, 999999, "Belanja", true);
    }

    private void income(Calendar c, double value, String kategori) throws Exception {
        Pemasukan p = new Pemasukan(c.getTime(), "in", value);
        p.setKategori(kategori);
        db.pemasukanDao.create(p);
    }

    private void expense(Calendar c, double value, String kategori, boolean need) throws Exception {
        Pengeluaran p = new Pengeluaran(c.getTime(), "out", value);
        p.setKategori(kategori);
        p.setKebutuhan(need);
        db.pengeluaranDao.create(p);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity through its full lifecycle with an explicit intent, then drains the main
     * looper so loads posted during startup are done.
     */
    private static <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        idle();
        return a;
    }

    /** Shows the page of the report pager and returns its fragment. */
    private static <T extends Fragment> T page(FragmentActivity a, int position, Class<T> cls) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(position);
        idle();
        // Returns the first fragment of the class; the error names the class if the pager never
        // attached it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls + " not shown");
    }

    /** Opens the picker of the date field and confirms the day with its OK button. */
    private static void pick(Activity a, View field, String tag, Calendar c) {
        field.performClick();
        idle();
        // The picker is a framework dialog fragment, so it is looked up on the activity's
        // framework fragment manager under the tag its field uses.
        DatePickerDialog d = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        // Selecting the day only updates the dialog; the OK click commits it and the last idle
        // lets the fragment reload.
        d.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals s; only children currently in the
     * view tree are visited, so list rows must be laid out.
     */
    static boolean hasText(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    /** Category names in the order the fragments read them, the default row last. */
    private List<String> names(boolean incomes) throws Exception {
        // Rows are expected in the DAO's queryForAll order, the same order the fragments are
        // expected to show.
        List<String> names = new ArrayList<>();
        if (incomes) {
            for (PemasukanKategori k : db.pemasukanKategoriDao.queryForAll()) names.add(k.getName());
        } else {
            for (PengeluaranKategori k : db.pengeluaranKategoriDao.queryForAll()) names.add(k.getName());
        }
        // The default row's name goes last, where the fragments place it.
        names.add(other);
        return names;
    }

    private void assertRows(List<StringPersen> rows, boolean incomes, Map<String, Double> expected) throws Exception {
        List<String> names = names(incomes);
        // Sizes must match, then each row's name and value are compared in order, and a name
        // missing from expected must show 0. Category report rows carry amounts, while pie rows
        // carry percentages.
        assertEquals(names.size(), rows.size());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(names.get(i), rows.get(i).getName());
            Double v = expected.get(names.get(i));
            assertEquals(names.get(i), v == null ? 0 : v, rows.get(i).getPercent(), 0.001);
        }
    }

    private static Map<String, Double> map(Object... pairs) {
        Map<String, Double> m = new HashMap<>();
        // Reads name and number pairs; Integer and Double values are both widened, and map() with
        // no arguments means every row is 0.
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], ((Number) pairs[i + 1]).doubleValue());
        return m;
    }

    @Test
    public void reportTabsShowMonthTotalsAndDailyAverageOfPickedRange() {
        LaporanActivity a = start(LaporanActivity.class);
        // Pages used below: 0 money, 1 category, 2 percent and 4 average.
        assertEquals(5, ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getCount());

        View money = page(a, 0, MoneyReportFragment.class).getView();
        // Month totals leave out the earlier rows: income is 300000 + 100000 + 100000 = 500000,
        // expense is 200000 + 50000 + 150000 = 400000, and the balance is 100000. Numbers are
        // shown with comma grouping.
        assertEquals("500,000", text(money, R.id.txt_pemasukan));
        assertEquals("400,000", text(money, R.id.txt_pengeluaran));
        assertEquals("100,000", text(money, R.id.txt_saldo));

        AverageReportFragment avg = page(a, 4, AverageReportFragment.class);
        pick(a, avg.startDateView, "Datepickerdialogawal", day1);
        pick(a, avg.endDateView, "Datepickerdialogakhir", day2);
        // Over the two picked days the daily averages are 500000 / 2 = 250000 and 400000 / 2 =
        // 200000.
        assertEquals("250,000", text(avg.getView(), R.id.txt_pemasukan));
        assertEquals("200,000", text(avg.getView(), R.id.txt_pengeluaran));
    }

    @Test
    public void categoryReportListsEachCategoryWithDefaultLastAndReloadsOnPick() throws Exception {
        // a category named with the catch-all word sums only the "Lainnya" entries of its range: none
        db.pemasukanKategoriDao.create(new PemasukanKategori("Pendapatan Lainnya"));
        // Sixty days before day1 is outside the default range. The new category is absent from the
        // expected map, so assertRows expects 0 for it.
        Calendar old = (Calendar) day1.clone();
        old.add(Calendar.DAY_OF_MONTH, -60);
        income(old, 9000, "Lainnya");
        LaporanActivity a = start(LaporanActivity.class);
        CategoryReportFragment f = page(a, 1, CategoryReportFragment.class);
        assertEquals("500,000", f.incomeTotalView.getText().toString());
        assertEquals("400,000", f.expenseTotalView.getText().toString());
        assertRows(f.incomeItems, true, map("Gaji", 300000, "Bonus", 100000, other, 100000));
        assertRows(f.expenseItems, false, map("Belanja", 200000, "Transportasi", 50000, other, 150000));
        // The income list shows formatted amounts, so Gaji's row renders 300,000.
        assertTrue(hasText(f.incomeList, "300,000"));

        // Starting on day2 drops day1's Gaji and Belanja rows, leaving income at 100000 + 100000.
        pick(a, f.startDateView, "Datepickerdialogawal", day2);
        assertEquals("200,000", f.incomeTotalView.getText().toString());
        assertRows(f.incomeItems, true, map("Bonus", 100000, other, 100000));
        assertRows(f.expenseItems, false, map("Transportasi", 50000, other, 150000));
    }

    @Test
    public void percentReportSplitsIncomeAndSliceTapAndDetailButtonWork() {
        LaporanActivity a = start(LaporanActivity.class);
        PercentReportFragment f = page(a, 2, PercentReportFragment.class);
        // income 500000: need 200000, want 200000, saving the rest
        assertEquals(40f, f.mustHavePercent, 0.001);
        assertEquals(40f, f.wantPercent, 0.001);
        assertEquals(20f, f.savingPercent, 0.001);
        assertEquals(a.getString(R.string.pie_saving) + " (20%)", f.savingLabel.getText().toString());
        List<SliceValue> slices = f.pieChart.getPieChartData().getValues();
        // Need and want are both 40, so the slice of 20 at index 1 is the saving share.
        assertEquals(20f, slices.get(1).getValue(), 0.001);

        // Selecting slice 1 shows a label with its name and percent, found by searching the whole
        // window.
        f.pieChart.selectValue(new SelectedValue(1, 1, SelectedValue.SelectedValueType.NONE));
        idle();
        assertTrue(hasText(a.getWindow().getDecorView(), a.getString(R.string.pie_saving) + " : 20%"));

        // a range without income gives every share as 0
        Calendar empty = (Calendar) day2.clone();
        // The day after day2 holds no rows in the range.
        empty.add(Calendar.DAY_OF_MONTH, 1);
        pick(a, f.startDateView, "Datepickerdialogawal", empty);
        assertEquals(0f, f.mustHavePercent, 0);
        assertEquals(a.getString(R.string.pie_saving) + " (0%)", f.savingLabel.getText().toString());

        // The detail button opens the category pie screen; Robolectric records the intent instead
        // of launching it.
        f.detailButton.performClick();
        assertEquals(LaporanCategoryPieActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryPieGivesEachCategoryShareOfIncomeAndOfExpense() throws Exception {
        LaporanCategoryPieActivity a = start(LaporanCategoryPieActivity.class);
        IncomePieFragment in = page(a, 0, IncomePieFragment.class);
        // Gaji is 300000 / 500000 = 60%, while Bonus and the default row are each 100000 / 500000
        // = 20%.
        assertEquals("500,000", in.tv_total.getText().toString());
        assertRows(in.stringPersens, true, map("Gaji", 60, "Bonus", 20, other, 20));
        // Slices follow the row order, so Gaji's row index picks its slice.
        int gaji = names(true).indexOf("Gaji");
        assertEquals(60f, in.chartView.getPieChartData().getValues().get(gaji).getValue(), 0.001);
        assertTrue(hasText(in.rv_deskripsi, "60%"));
        pick(a, in.tv_tgl_mulai, "Datepickerdialogawal", day2);
        // From day2 only 200000 of income remains, split 50/50 between Bonus and the default row.
        assertRows(in.stringPersens, true, map("Bonus", 50, other, 50));
        assertTrue(hasText(in.rv_deskripsi, "50%"));
        Calendar empty = (Calendar) day2.clone();
        empty.add(Calendar.DAY_OF_MONTH, 1);
        pick(a, in.tv_tgl_mulai, "Datepickerdialogawal", empty);
        // An empty range still lists every row, each at 0.
        assertRows(in.stringPersens, true, map());

        ExpensePieFragment out = page(a, 1, ExpensePieFragment.class);
        assertEquals("400,000", out.tv_total.getText().toString());
        // Of the 400000 expense, Belanja's 200000 is 50%, Transportasi's 50000 is 12.5% and the
        // default row's 150000 is 37.5%. The list prints the fraction, as in 12.5%.
        assertRows(out.stringPersens, false, map("Belanja", 50, "Transportasi", 12.5, other, 37.5));
        int trans = names(false).indexOf("Transportasi");
        assertEquals(12.5f, out.chartView.getPieChartData().getValues().get(trans).getValue(), 0.001);
        assertTrue(hasText(out.rv_deskripsi, "12.5%"));
        // empty still holds the day after day2, so the expense page reloads to all zeros.
        pick(a, out.tv_tgl_mulai, "Datepickerdialogawal", empty);
        assertRows(out.stringPersens, false, map());
    }
}
