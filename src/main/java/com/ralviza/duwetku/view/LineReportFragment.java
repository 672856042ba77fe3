/*
 * Shows daily income and expense totals for a chosen date range as two lines on a chart. onCreate
 * sets the range to the last seven days, loads records from FinanceDatabaseHelper and creates one
 * zeroed GraphicItem per day, then adds each record into its matching day. onViewCreated binds the
 * date views and draws the chart. Picking either date reruns loadData when the other date's text
 * is non-empty. loadData rebuilds the same per-day lists, sets the left axis maximum to the larger
 * of the two range sums, and redraws through updateChart.
 */
package com.ralviza.duwetku.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.customview.MyMarkerView;
import com.ralviza.duwetku.entity.GraphicItem;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.github.mikephil.charting.charts.LineChart;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LineReportFragment extends BaseFragment {
    public LineChart lineChart;
    public TextView startDateView, endDateView;
    public Calendar startDate, endDate;

    /**
     * Raw records from the last query; the per-day totals below are built from them.
     */
    public List<Pemasukan> incomeList = new ArrayList<>();
    public List<Pengeluaran> expenseList = new ArrayList<>();

    /**
     * One item per day in date order; list index i becomes x position i on the chart.
     */
    public List<GraphicItem> incomeItems = new ArrayList<>();
    public List<GraphicItem> expenseItems = new ArrayList<>();
    public FinanceDatabaseHelper reportRepository;
    /**
     * Y axis cap; onCreate overwrites it before setupChart first applies it.
     */
    public float maxValue = 10000000f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laporan_grafik_line, null);
        return view;
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, hence the +1 for display. The Calendar field
     * is updated first, so loadData's day buckets see the new start.
     */
    public DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog picker, int year, int monthOfYear, int dayOfMonth) {
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, monthOfYear);
            startDate.set(Calendar.DATE, dayOfMonth);
            startDateView.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
            // The end text is parsed with time 23:59, so the queried range covers that whole final
            // day.
            if (endDateView.getText().length() > 0) {
                loadData(DateUtils.parseDate(startDateView.getText().toString()), DateUtils.parseDateTime(endDateView.getText().toString(), "23:59"));
            }
        }
    };
    /**
     * Mirror of startDateListener for the end of the range.
     */
    public DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog picker, int year, int monthOfYear, int dayOfMonth) {
            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, monthOfYear);
            endDate.set(Calendar.DATE, dayOfMonth);
            endDateView.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
            if (startDateView.getText().toString().length() > 0) {
                loadData(DateUtils.parseDate(startDateView.getText().toString()), DateUtils.parseDateTime(endDateView.getText().toString(), "23:59"));
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // startDate and endDate already exist here, because onCreate runs before onViewCreated.
        startDateView = view.findViewById(R.id.tgl_awal);
        endDateView = view.findViewById(R.id.tgl_akhir);
        lineChart = view.findViewById(R.id.linechart);

        // Opens the picker preset to the current start Calendar and shows it through the
        // activity's FragmentManager under a fixed tag.
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.newInstance(startDateListener, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE))
                        .show(getActivity().getFragmentManager(), "Datepickerdialogawal");
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.newInstance(endDateListener, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE))
                        .show(getActivity().getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        // Both texts are filled before any pick, so each listener's non-empty check passes from
        // the first selection onward.
        startDateView.setText(DateUtils.formatDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.DATE)));
        endDateView.setText(DateUtils.formatDate(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.DATE)));
        setupChart();
    }

    /**
     * Adds the item's value into the first bucket that equals it, then stops. An item that matches
     * no bucket is dropped, never appended. Example: a bucket at 0 plus records of 50000 and 20000
     * for the same day ends at 70000.
     */
    public final void addToIncome(GraphicItem item) {
        for (GraphicItem i : incomeItems)
            if (item.equals(i)) {
                i.setValue(i.getValue() + item.getValue());
                break;
            }
    }

    /**
     * Same accumulation as addToIncome, applied to the expense buckets.
     */
    public final void addToExpense(GraphicItem item) {
        for (GraphicItem i : expenseItems)
            if (item.equals(i)) {
                i.setValue(i.getValue() + item.getValue());
                break;
            }
    }

    /**
     * The record queries use the passed Dates, whose end is at 23:59. The day buckets and the sums
     * use the startDate and endDate fields, which the listeners have already updated.
     */
    public final void loadData(Date startDate, Date endDate) {
        incomeList.clear();
        expenseList.clear();

        incomeList.addAll(reportRepository.getIncomes(startDate, endDate, ""));
        expenseList.addAll(reportRepository.getExpenses(startDate, endDate, ""));

        incomeItems.clear();
        expenseItems.clear();

        // Cloning keeps this.startDate in place. The loop runs inclusively (<=), so a daysBetween
        // result of 7 yields eight buckets.
        Calendar start = (Calendar) this.startDate.clone();
        for (int i = 0; i <= DateUtils.daysBetween(this.startDate, this.endDate); i++) {
            incomeItems.add(new GraphicItem(DateUtils.formatLabel(start.getTime()), 0f));
            expenseItems.add(new GraphicItem(DateUtils.formatLabel(start.getTime()), 0f));
            start.add(Calendar.DAY_OF_MONTH, 1);
        }

        for (int i = 0; i < incomeList.size(); i++) {
            addToIncome(new GraphicItem(incomeList.get(i)));
        }

        for (int i = 0; i < expenseList.size(); i++) {
            addToExpense(new GraphicItem(expenseList.get(i)));
        }

        // The axis maximum is the larger of the two range totals, not the largest daily value.
        // Example: income 500000 and expense 300000 give 500000; on a tie the expense sum is used.
        double maxIncome = reportRepository.sumIncome(this.startDate, this.endDate, "");
        double maxExpense = reportRepository.sumExpense(this.startDate, this.endDate, "");
        if (maxIncome > maxExpense) {
            maxValue = (float) maxIncome;
        } else {
            maxValue = (float) maxExpense;
        }
        lineChart.getAxisLeft().setAxisMaximum(maxValue);

        updateChart(incomeItems, expenseItems);
    }

    /**
     * Both lists are built with the same length, so entry i of each line lines up on the same day.
     */
    public final void updateChart(List<GraphicItem> income, List<GraphicItem> expense) {

        ArrayList<DataEntry> incomeEntries = new ArrayList<DataEntry>();
        for (int i = 0; i < income.size(); i++) {
            incomeEntries.add(new DataEntry(i, income.get(i).getValue()));
        }

        ArrayList<DataEntry> expenseEntries = new ArrayList<DataEntry>();
        for (int i = 0; i < expense.size(); i++) {
            expenseEntries.add(new DataEntry(i, expense.get(i).getValue()));
        }

        // Income line: blue stroke and fill, white value text and circles, fill alpha 65 out of
        // 255.
        LineDataSet dataSet = new LineDataSet(incomeEntries, getString(R.string.home_income)); // add entries to dataset
        dataSet.setOffsets(10f, 5f, 0f);
        dataSet.setHighlightOffsets(10f, 5f, 0f);
        dataSet.setColor(getResources().getColor(R.color.blue));
        dataSet.setValueTextColor(getResources().getColor(R.color.white));
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(6f);
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(9f);
        dataSet.setCircleColor(getResources().getColor(R.color.white));
        dataSet.setFillAlpha(65);
        dataSet.setFillColor(getResources().getColor(R.color.blue));

        // Expense line, styled the same as income except for the R.color.merah color.
        LineDataSet dataSet2 = new LineDataSet(expenseEntries, getString(R.string.home_out)); // add entries to dataset
        dataSet2.setOffsets(10f, 5f, 0f);
        dataSet2.setHighlightOffsets(10f, 5f, 0f);
        dataSet2.setColor(getResources().getColor(R.color.merah));
        dataSet2.setValueTextColor(getResources().getColor(R.color.white));
        dataSet2.setLineWidth(1f);
        dataSet2.setCircleRadius(6f);
        dataSet2.setDrawValues(true);
        dataSet2.setValueTextSize(9f);
        dataSet2.setCircleColor(getResources().getColor(R.color.white));
        dataSet2.setFillAlpha(65);
        dataSet2.setFillColor(getResources().getColor(R.color.merah));

        // Income is added first and expense second.
        List<ChartDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        dataSets.add(dataSet2);

        LineData lineData = new LineData(dataSets);
        // setData replaces whatever the chart held before, and invalidate forces the redraw.
        lineChart.setData(lineData);
        lineChart.invalidate(); // refresh
    }

    /**
     * Everything setupChart reads is prepared here: both Calendars, the repository, the day
     * buckets and maxValue.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // The default range is the last seven days ending now, and both Calendars keep the current
        // time of day.
        startDate.add(Calendar.DATE, -7);

        reportRepository = new FinanceDatabaseHelper(getActivity());
        // This first query passes the Calendars directly, so the initial range ends at the current
        // time rather than at 23:59 as in loadData.
        incomeList = reportRepository.queryIncomes(startDate, endDate, "");
        expenseList = reportRepository.queryExpenses(startDate, endDate, "");

        double maxIncome = reportRepository.sumIncome(startDate, endDate, "");
        double maxExpense = reportRepository.sumExpense(startDate, endDate, "");
        if (maxIncome > maxExpense) {
            maxValue = (float) maxIncome;
        } else {
            maxValue = (float) maxExpense;
        }

        // Builds the same buckets as loadData, starting from the empty lists created at
        // construction and without clearing them first.
        Calendar start = (Calendar) startDate.clone();
        for (int i = 0; i <= DateUtils.daysBetween(startDate, endDate); i++) {
            incomeItems.add(new GraphicItem(DateUtils.formatLabel(start.getTime()), 0f));
            expenseItems.add(new GraphicItem(DateUtils.formatLabel(start.getTime()), 0f));
            start.add(Calendar.DAY_OF_MONTH, 1);
        }

        for (int i = 0; i < incomeList.size(); i++) {
            addToIncome(new GraphicItem(incomeList.get(i)));
        }

        for (int i = 0; i < expenseList.size(); i++) {
            addToExpense(new GraphicItem(expenseList.get(i)));
        }
    }

    /**
     * Requires lineChart to be bound and maxValue computed; it draws the buckets that onCreate
     * prepared.
     */
    public final void setupChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setNoDataText("No data");
        lineChart.setHighlightPerTapEnabled(true);

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(true);

        // create a custom MarkerView (extend MarkerView) and specify the layout to use for it
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the lineChart

        lineChart.getXAxis().setTextColor(getResources().getColor(R.color.white));

        YAxis y = lineChart.getAxisLeft();
        y.resetAxis();
        // The Y range runs from 0 to maxValue; loadData later changes only the maximum.
        y.setAxisMaximum(maxValue);
        y.setAxisMinimum(0f);
        y.setTextColor(getResources().getColor(R.color.white));
        y.setSpacing(10f, 10f, 0f);
        y.setDrawGridLines(true);

        // The right axis is hidden, so only the left axis shows labels.
        lineChart.getAxisRight().setEnabled(false);

        updateChart(incomeItems, expenseItems);

        // Reveals the lines along x over 2500 ms.
        lineChart.animateX(2500, EasingFunctions.EASE_IN_OUT);

        lineChart.getLegend().setForm(ChartLegend.LegendForm.LINE);

        // redraw
        lineChart.invalidate();
    }

}
