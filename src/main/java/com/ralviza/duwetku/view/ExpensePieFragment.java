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
import com.ralviza.duwetku.entity.PengeluaranKategori;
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

/**
 * Expense counterpart of IncomePieFragment: each expense category's share of the range's expense,
 * as pie slices and as a percentage list in the same order.
 */
public class ExpensePieFragment extends BaseFragment {

    public PieChartView chartView;
    public PieChartData data;
    public DatabaseHelper2 reportHelper;
    public Calendar startCalendar, endCalendar;
    public TextView tv_tgl_mulai, tv_tgl_selesai, tv_total;
    public RelativeLayout rl_base;
    public RecyclerView rv_deskripsi;
    public StringPercentAdapter percentAdapter;
    public List<StringPersen> stringPersens = new ArrayList<>();
    public Context context;
    public List<PengeluaranKategori> kategori_list;

    public DatePickerDialog.OnDateSetListener onStartDateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, month);
            startCalendar.set(Calendar.DAY_OF_MONTH, day);
            tv_tgl_mulai.setText(DateUtils.formatDate(year, month + 1, day));
            if (tv_tgl_selesai.getText().length() > 0) {
                computeStatistics(DateUtils.parseDate(tv_tgl_mulai.getText().toString()),
                        DateUtils.parseDateTime(tv_tgl_selesai.getText().toString(), "23:59"));
            }
        }
    };

    public DatePickerDialog.OnDateSetListener onEndDateSet = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, month);
            endCalendar.set(Calendar.DAY_OF_MONTH, day);
            tv_tgl_selesai.setText(DateUtils.formatDate(year, month + 1, day));
            if (tv_tgl_mulai.getText().length() > 0) {
                computeStatistics(DateUtils.parseDate(tv_tgl_mulai.getText().toString()),
                        DateUtils.parseDateTime(tv_tgl_selesai.getText().toString(), "23:59"));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        reportHelper = new DatabaseHelper2(context);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        startCalendar = DateUtils.getDefaultRange(startCalendar, endCalendar)[0];
        endCalendar = DateUtils.getDefaultRange(startCalendar, endCalendar)[1];
        try {
            kategori_list = reportHelper.pengeluaranKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
            kategori_list = new ArrayList<>();
        }
        // The default category always sits at the end of kategori_list.
        kategori_list.add(new PengeluaranKategori(getString(R.string.category_income_def)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_laporan_grafik_pie_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chartView = (PieChartView) view.findViewById(R.id.chart);
        tv_tgl_mulai = (TextView) view.findViewById(R.id.tgl_awal);
        tv_tgl_selesai = (TextView) view.findViewById(R.id.tgl_akhir);
        rl_base = (RelativeLayout) view.findViewById(R.id.rl_base);
        rv_deskripsi = (RecyclerView) view.findViewById(R.id.lv_main);
        tv_total = (TextView) view.findViewById(R.id.txt_total);

        chartView.setOnValueTouchListener(new SliceClickListener());

        tv_tgl_mulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.newInstance(onStartDateSet, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogawal");
            }
        });
        tv_tgl_selesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.newInstance(onEndDateSet, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        tv_tgl_mulai.setText(DateUtils.formatDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH)));
        tv_tgl_selesai.setText(DateUtils.formatDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH)));

        computeStatistics(startCalendar.getTime(), endCalendar.getTime());

        percentAdapter = new StringPercentAdapter(true, stringPersens);
        rv_deskripsi.setLayoutManager(new LinearLayoutManager(context));
        rv_deskripsi.setAdapter(percentAdapter);
    }

    /**
     * Each share is category expense / total expense x 100, the default category last.
     */
    public final void computeStatistics(Date date, Date date2) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.setTime(date);
        end.setTime(date2);
        stringPersens.clear();
        double dTotal = reportHelper.sumExpense(start, end);
        tv_total.setText(CurrencyFormatter.format(dTotal));
        for (int i = 0; i < kategori_list.size() - 1; i++) {
            stringPersens.add(new StringPersen(kategori_list.get(i).getName(), reportHelper.sumExpense(start, end, kategori_list.get(i).getName()) / dTotal * 100, ColorUtils.getColor(context)));
        }
        stringPersens.add(new StringPersen(getString(R.string.category_income_def), reportHelper.sumUncategorizedExpense(start, end) / dTotal * 100, ColorUtils.getColor(context)));
        refreshChart();
    }

    public final void refreshChart() {
        List<SliceValue> values = new ArrayList<>();
        for (StringPersen item : stringPersens) {
            values.add(new SliceValue((float) item.getPercent(), item.getColor()));
        }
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
            Snackbar.make(rl_base, stringPersens.get(i).getName() + " : " + CurrencyFormatter.formatPercent(stringPersens.get(i).getPercent()) + "%", Snackbar.LENGTH_SHORT).show();
        }
    }
}
