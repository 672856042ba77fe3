/*
 * Checks the line-chart tab of the report screen against income and expense rows dated relative to
 * today. The test builds the activity, moves the pager to page 3 and finds the line fragment among
 * the support fragments. It then reads each line's y values and the left axis maximum. A second
 * pass picks a new start date through the date picker dialog and reads the reloaded chart again.
 * The main looper is idled after each pager move and click, so posted work has finished before any
 * value is read.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.view.DataSet;
import com.ralviza.duwetku.view.FinanceDatabaseHelper;
import com.ralviza.duwetku.view.LaporanActivity;
import com.ralviza.duwetku.view.LineReportFragment;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LineReportTest {

    /**
     * Moves back by whole days from now and pins the hour to noon, keeping each entry well inside
     * its calendar day; for example, daysAgo(1) is yesterday at 12 with the current minutes kept.
     */
    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c;
    }

    /**
     * Runs everything queued on the paused main looper, so posted UI work has finished before the
     * test reads views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The y values of the fragment's line for income (0) or expense (1). */
    private static float[] points(LineReportFragment f, int set) {
        // Copies each entry's y value in entry order, so index i is the i-th point of the line.
        DataSet line = f.lineChart.data.getDataSetByIndex(set);
        float[] values = new float[line.getEntries().size()];
        for (int i = 0; i < values.length; i++) values[i] = line.getEntryForIndex(i).getY();
        return values;
    }

    @Test
    public void lineTabShowsOnePointPerDayAndAxisUpToLargerTotal() throws Exception {
        // Seeds two incomes yesterday that add up to 500000 and one income ten days back, outside
        // the seven-day window. It also seeds expenses three and five days back.
        FinanceDatabaseHelper db = new FinanceDatabaseHelper(RuntimeEnvironment.getApplication());
        db.pemasukanDao.create(new Pemasukan(daysAgo(1).getTime(), "a", 300000.0));
        db.pemasukanDao.create(new Pemasukan(daysAgo(1).getTime(), "b", 200000.0));
        db.pemasukanDao.create(new Pemasukan(daysAgo(10).getTime(), "old", 900000.0));
        db.pengeluaranDao.create(new Pengeluaran(daysAgo(3).getTime(), "c", 150000.0));
        db.pengeluaranDao.create(new Pengeluaran(daysAgo(5).getTime(), "d", 600000.0));

        LaporanActivity a = Robolectric.buildActivity(LaporanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LaporanActivity.class)).setup().get();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Page index 3 holds the line report; idling lets the pager attach its fragment before the
        // search below.
        idle();
        LineReportFragment f = null;
        // Keeps the last LineReportFragment the support manager holds; if there is none, f stays
        // null and the first assert below throws.
        for (Fragment fr : a.getSupportFragmentManager().getFragments()) {
            if (fr instanceof LineReportFragment) f = (LineReportFragment) fr;
        }

        // the last 7 days and today: 8 points a line
        assertEquals(2, f.lineChart.data.getDataSetCount());
        // With 8 points ending today, index 7 is today, so yesterday is index 6 (300000 + 200000),
        // three days back is index 4 and five days back is index 2.
        float[] income = points(f, 0), expense = points(f, 1);
        assertEquals(8, income.length);
        assertEquals(500000f, income[6], 0f);
        assertEquals(600000f, expense[2], 0f);
        assertEquals(150000f, expense[4], 0f);
        assertEquals(500000f, sum(income), 0f);
        assertEquals(750000f, sum(expense), 0f);
        // The axis top equals the larger of the two totals: expense 150000 + 600000 = 750000 beats
        // income 500000.
        assertEquals(750000f, f.lineChart.getAxisLeft().axisMaximum, 0f);

        // picking a start date three days ago reloads four days, the income total now the larger
        Calendar start = daysAgo(3);
        // Clicking the start field shows the picker, which the tag lookup then finds on the
        // framework fragment manager, not the support one.
        f.startDateView.performClick();
        idle();
        DatePickerDialog d = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialogawal");
        // Selecting the day only updates the dialog; the OK click commits it and the idle after it
        // lets the fragment reload.
        d.onDayOfMonthSelected(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        d.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
        income = points(f, 0);
        expense = points(f, 1);
        // Three days back through today gives 4 points: three days back is index 0 and yesterday
        // index 2. The expense from five days back drops out, so expense totals 150000 and
        // income's 500000 becomes the axis top.
        assertEquals(4, income.length);
        assertEquals(500000f, income[2], 0f);
        assertEquals(150000f, expense[0], 0f);
        assertEquals(500000f, f.lineChart.getAxisLeft().axisMaximum, 0f);
    }

    private static float sum(float[] values) {
        float s = 0;
        for (float v : values) s += v;
        return s;
    }
}
