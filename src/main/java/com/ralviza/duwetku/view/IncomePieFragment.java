/*
 * Shows how income over a chosen date range splits across income categories, as a pie chart, a
 * percent list in a RecyclerView and a total label. onCreate loads the categories, appends a
 * default category and sets the start and end calendars to a default range. onViewCreated binds
 * the views, fills the date labels and runs the first computation. Picking a date in either dialog
 * updates that calendar and label, and recomputes when the other label has text. computeStatistics
 * refills the shared stringPersens list and redraws the chart from it through refreshChart;
 * tapping a slice shows that entry's name and percent.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.ralviza.duwetku.entity.StringPersen;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class IncomePieFragment extends BaseFragment{

    public PieChartView chartView;

    public PieChartData data;

    public FinanceDatabaseHelper reportHelper;

    /**
     * These are the bounds of the selected range. onCreate sets them and the date dialogs update
     * them, and each dialog opens on its calendar's current date.
     */
    public Calendar startCalendar,endCalendar;

    public TextView tv_tgl_mulai,tv_tgl_selesai,tv_total;

    public RelativeLayout rl_base;

    public RecyclerView rv_deskripsi;

    public StringPercentAdapter percentAdapter;

    /**
     * The adapter, refreshChart and the slice listener all share this list, so slice index i is
     * entry i. It is cleared and refilled in place and never replaced.
     */
    public List<StringPersen>  stringPersens = new ArrayList<>();

    public Context context;

    /**
     * Holds the categories loaded from the database, with one default entry appended last;
     * computeStatistics handles that last entry separately.
     */
    public List<PemasukanKategori> kategori_list;

    public DatePickerDialog.OnDateSetListener onStartDateSet = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, month);
            startCalendar.set(Calendar.DAY_OF_MONTH, day);
            // DatePickerDialog gives a zero-based month, so the Calendar takes it as it is and the
            // label gets month+1.
            tv_tgl_mulai.setText(DateUtils.formatDate(year,month+1,day));
            // Recomputes only when the end label also has text. The end date is parsed with time
            // 23:59, so the range reaches the end of that day.
            if(tv_tgl_selesai.getText().length() > 0)
            {
                computeStatistics(DateUtils.parseDate(tv_tgl_mulai.getText().toString()),
                        DateUtils.parseDateTime(tv_tgl_selesai.getText().toString(),"23:59"));
                // computeStatistics refilled the same list instance, so notifying the adapter is
                // enough for the list view.
                percentAdapter.notifyDataSetChanged();
            }
        }
    };

    public DatePickerDialog.OnDateSetListener onEndDateSet  = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, month);
            endCalendar.set(Calendar.DAY_OF_MONTH, day);
            tv_tgl_selesai.setText(DateUtils.formatDate(year,month+1,day));
            // Does the same as onStartDateSet, but here the start label must be non-empty.
            if(tv_tgl_mulai.getText().toString().length() > 0)
            {
                computeStatistics( DateUtils.parseDate(tv_tgl_mulai.getText().toString()),
                        DateUtils.parseDateTime(tv_tgl_selesai.getText().toString(),"23:59"));
                percentAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_laporan_grafik_pie_detail, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chartView = view.findViewById(R.id.chart);
        tv_tgl_mulai = view.findViewById(R.id.tgl_awal);
        tv_tgl_selesai = view.findViewById(R.id.tgl_akhir);
        rl_base = view.findViewById(R.id.rl_base);
        rv_deskripsi = view.findViewById(R.id.lv_main);
        tv_total = view.findViewById(R.id.txt_total);

        chartView.setOnValueTouchListener(new SliceClickListener());

        tv_tgl_mulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the date held in startCalendar, and onStartDateSet writes
                // the chosen date back.
                DatePickerDialog.newInstance(onStartDateSet,
                        startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogawal");
            }
        });

        tv_tgl_selesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.newInstance(onEndDateSet,
                        endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        //create default date string
        tv_tgl_mulai.setText(DateUtils.formatDate(startCalendar.get(Calendar.YEAR),startCalendar.get(Calendar.MONTH)+1,startCalendar.get(Calendar.DAY_OF_MONTH)));
        // Both labels are filled before the first computation, so from then on each date listener
        // finds the other label non-empty.
        tv_tgl_selesai.setText(DateUtils.formatDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH)+1, endCalendar.get(Calendar.DAY_OF_MONTH)));

        // The first run passes the calendar times directly instead of parsing the labels. It fills
        // stringPersens before the adapter that wraps it exists.
        computeStatistics(startCalendar.getTime(), endCalendar.getTime());

        // The adapter is created after the first computation and wraps the already filled list, so
        // it shows the first entries without a notify.
        percentAdapter = new StringPercentAdapter(true,stringPersens);


        rv_deskripsi.setLayoutManager(new LinearLayoutManager(context));
        rv_deskripsi.setAdapter(percentAdapter);
        refreshChart();
    }

    public void computeStatistics(Date start, Date end) {
        // These local calendars shadow the fields, so a recompute never changes the selected
        // range.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        endCalendar.setTime(end);
        stringPersens.clear();
        double dTotal = reportHelper.sumIncome(startCalendar, endCalendar);
        tv_total.setText(CurrencyFormatter.format(dTotal));
        // Each share is category income / total × 100; for example, 250 of 1000 gives 25, and
        // every share is 0 when the total is. The default category, appended last to
        // kategori_list, gets its own entry below.
        double percentPerAmount = dTotal == 0 ? 0 : 100 / dTotal;
        // The loop stops one short of the end to skip the appended default category; if that is
        // the only entry, the loop runs zero times.
        for (int i =0; i< kategori_list.size()-1;i++) {
            stringPersens.add(new StringPersen(kategori_list.get(i).getName(), reportHelper.sumIncome(startCalendar, endCalendar, kategori_list.get(i).getName()) * percentPerAmount, ColorUtils.getColor(context)));
        }
        // The default entry's amount comes from sumUncategorizedIncome, not from a sum by name.
        stringPersens.add(new StringPersen(getString(R.string.category_income_def), (reportHelper.sumUncategorizedIncome(startCalendar, endCalendar)) * percentPerAmount, ColorUtils.getColor(context)));

        refreshChart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is set here, so onCreate must run before onViewCreated uses it for the layout
        // manager and the colors.
        context = getActivity();

        reportHelper = new FinanceDatabaseHelper(context);
        //init calendar
        startCalendar= Calendar.getInstance();
        endCalendar= Calendar.getInstance();
        // Both bounds come from getDefaultRange; the second call receives the startCalendar that
        // this line has already reassigned.
        startCalendar =DateUtils.getDefaultRange(startCalendar,endCalendar)[0];
        endCalendar =DateUtils.getDefaultRange(startCalendar,endCalendar)[1];

        //create kategori array
        try {
            // A failed query is logged and leaves an empty list, so only the default category
            // remains.
            kategori_list = reportHelper.pemasukanKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
            kategori_list = new ArrayList<>();
        }

        // Appended last on each onCreate; computeStatistics depends on it being the final element.
        kategori_list.add(new PemasukanKategori(getString(R.string.category_income_def)));

    }

    /***
     * Function to Add Data to array and show view
     */
    public final void refreshChart() {
        List<SliceValue> values = new ArrayList<>();
        final int size = stringPersens.size();
        for (int i = 0; i < size; ++i) {
            StringPersen item = stringPersens.get(i);
            // The percent is narrowed from double to float, and the slices keep the order of
            // stringPersens.
            SliceValue sliceValue = new SliceValue(Double.valueOf(item.getPercent()).floatValue(), item.getColor());
            values.add(sliceValue);
        }

        // Each refresh replaces the chart data with a new PieChartData. Labels show on every slice
        // inside the pie, with no center circle.
        data = new PieChartData(values);
        data.setHasLabels(true);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(false);
        chartView.setPieChartData(data);
    }

    public class SliceClickListener implements PieChartOnValueSelectListener {

        @Override
        public void onValueDeselected() {

        }

        @Override
        public void onValueSelected(int i, SliceValue slice) {
           // i is the slice index, which equals the stringPersens index because refreshChart
           // builds the slices in list order.
           Snackbar.make(rl_base ,stringPersens.get(i).getName()+" : "+CurrencyFormatter.formatPercent(stringPersens.get(i).getPercent())+"%",Snackbar.LENGTH_SHORT).show();
        }
    }
}
