/*
 * Shows a pie chart splitting income over a date range into want, must-have and saving shares.
 * onCreate builds the database helper and the start and end Calendars, which onViewCreated later
 * reads to fill the date texts and run a first calculation. Picking a date recomputes once both
 * date texts are non-empty. calculatePercentages stores three percentages in fields, and
 * updateLabelsAndChart turns them into labels and slices. The slice order must match the touch
 * listener, which reports the tapped share in a Snackbar.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.duwetku.R;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class PercentReportFragment extends BaseFragment {

    // Deklarasi variable
    public FinanceDatabaseHelper statsCalculator;
    public Context context;

    public PieChartData chartData;
    public PieChartView pieChart;

    public TextView endDateView;
    public TextView startDateView;
    /**
     * Set in onCreate, which runs before onViewCreated reads them for the initial texts and the
     * picker defaults.
     */
    public Calendar endDate;
    public Calendar startDate;

    /**
     * Written by calculatePercentages and read by updateLabelsAndChart and its slices; they are 0
     * until the first calculation.
     */
    public float mustHavePercent;
    public float wantPercent;
    public float savingPercent;
    public TextView wantLabel;
    public TextView savingLabel;
    public TextView mustHaveLabel;

    public RelativeLayout rootLayout;
    public Button detailButton;


    /**
     * Stores the picked day in startDate and its text, then recalculates only if an end date text
     * already exists.
     */
    public DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
            startDate.set(Calendar.YEAR,year);
            startDate.set(Calendar.MONTH,month);
            startDate.set(Calendar.DAY_OF_MONTH,day);

            // The same month value goes straight into Calendar.MONTH, which counts from 0, while
            // the text gets month+1, so January is stored as 0 and shown as 1.
            startDateView.setText(DateUtils.formatDate(year,month+1,day));
            if (endDateView.getText().length()>0){
                // The range is reparsed from the two texts rather than taken from the Calendars,
                // and the end is set to 23:59 so the whole last day is included.
                calculatePercentages(DateUtils.parseDate(startDateView.getText().toString()),DateUtils.parseDateTime(endDateView.getText().toString(),"23:59"));
            }
        }
    };
    public DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePickerDialog datePicker, int year, int month, int day) {
            endDate.set(Calendar.YEAR,year);
            endDate.set(Calendar.MONTH,month);
            endDate.set(Calendar.DAY_OF_MONTH,day);
            endDateView.setText(DateUtils.formatDate(year,month+1,day));
            // Mirrors the start listener: it recalculates only when the start text is non-empty.
            if (startDateView.getText().toString().length()>0){
                calculatePercentages(DateUtils.parseDate(startDateView.getText().toString()),DateUtils.parseDateTime(endDateView.getText().toString(),"23:59"));
            }
        }
    };

    /**
     * Override untuk menginisialisasi tampilan layout fragment
     * @param inflater yang akan ditampilkan
     * @param container digunakan untuk melihat parent Views
     * @param savedInstanceState jika tidak kosong, Fragment ini diinisialisasi dari instance yang disimpan sebelumnya
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_laporan_grafik_pie, container, false);
    }

    /**
     * Override untuk menangani data
     * @param view yang dikembalikan (mengembalikan view ke view asalnya)
     * @param savedInstanceState jika tidak kosong, Fragment ini diinisialisasi dari instance yang disimpan sebelumnya
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pieChart = view.findViewById(R.id.chart);
        startDateView = view.findViewById(R.id.tgl_awal);
        endDateView = view.findViewById(R.id.tgl_akhir);
        wantLabel = view.findViewById(R.id.txt_want);
        mustHaveLabel = view.findViewById(R.id.txt_must_have);
        savingLabel = view.findViewById(R.id.txt_saving);
        rootLayout = view.findViewById(R.id.rl_base);
        detailButton = view.findViewById(R.id.btn_detail_category);

        pieChart.setOnValueTouchListener(new PieSliceTouchListener());

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the stored start date; getActivity() must be non-null, so
                // this works only while the fragment is attached.
                DatePickerDialog.newInstance(startDateListener,startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH),startDate.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogawal");
            }
        });

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.newInstance(endDateListener,endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are added, so the chosen range is not passed to the detail screen.
                Intent intent = new Intent(getActivity(), LaporanCategoryPieActivity.class);
                startActivity(intent);
            }
        });

        // Calendar.MONTH counts from 0, hence +1 for the displayed text, matching what the
        // listeners write.
        startDateView.setText(DateUtils.formatDate(startDate.get(Calendar.YEAR),startDate.get(Calendar.MONTH)+1,startDate.get(Calendar.DAY_OF_MONTH)));
        endDateView.setText(DateUtils.formatDate(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH)+1,endDate.get(Calendar.DAY_OF_MONTH)));

        // Unlike the listeners, this uses the Calendars' own times, so the end keeps the time of
        // day it was created with instead of 23:59.
        calculatePercentages(startDate.getTime(),endDate.getTime());
        updateLabelsAndChart();
    }


    /**
     * Override untuk menangani fragment pertama kali dibuat
     * @param savedInstanceState jika tidak kosong, Fragment ini diinisialisasi dari instance yang disimpan sebelumnya
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting activity serves as the context for the database helper.
        context = this.getActivity();

        statsCalculator = new FinanceDatabaseHelper(context);

        // Both dates start from now before getDefaultRange widens them into a range.
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startDate = DateUtils.getDefaultRange(startDate, endDate)[0];
        // Index 1 of the returned pair becomes the end; this second call receives the start
        // already replaced on the previous line.
        endDate = DateUtils.getDefaultRange(startDate, endDate)[1];
    }

    /**
     * Each percentage is a share of the total in the range, e.g. total 1,000,000 with must-have
     * 500,000 and want 300,000 gives 50, 30 and 20. With a total of zero every share is 0.
     */
    public final void calculatePercentages(Date startDate, Date endDate)
    {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        start.setTime(startDate);
        end.setTime(endDate);

        // Income for the range is the 100 percent base that both expense sums are measured
        // against.
        double totalAmount = statsCalculator.sumIncome(start, end);

        double wantAmount = statsCalculator.sumWantExpenses(start, end);

        double mustHaveAmount = statsCalculator.sumNeedExpenses(start,end);

        // The factor is computed once so each share takes a single multiplication, and a zero
        // total never reaches the division.
        double percentPerAmount = totalAmount == 0 ? 0 : 100 / totalAmount;
        mustHavePercent = Double.valueOf(mustHaveAmount*percentPerAmount).floatValue();
        wantPercent = Double.valueOf(wantAmount*percentPerAmount).floatValue();
        // Saving is whatever income remains, so it goes negative when expenses exceed income:
        // income 100, must-have 80 and want 50 give -30.
        savingPercent = Double.valueOf((totalAmount-(mustHaveAmount+wantAmount))*percentPerAmount).floatValue();
        updateLabelsAndChart();
    }

    /**
     * Update label dan grafik.
     */
    public final void updateLabelsAndChart() {
        // Percentages go through CurrencyFormatter, so they share the money number format.
        savingLabel.setText(getString(R.string.pie_saving)+" ("+CurrencyFormatter.format(savingPercent)+"%)");
        mustHaveLabel.setText(getString(R.string.pie_must_have)+" ("+CurrencyFormatter.format(mustHavePercent)+"%)");
        wantLabel.setText(getString(R.string.pie_want)+" ("+CurrencyFormatter.format(wantPercent)+"%)");

        // Slices are added as want, saving, must-have, giving indices 0, 1 and 2.
        // PieSliceTouchListener depends on this order.
        List<SliceValue> values = new ArrayList<SliceValue>();
        values.add(new SliceValue(wantPercent,getResources().getColor(R.color.merah)));
        values.add(new SliceValue(savingPercent,getResources().getColor(R.color.blue)));
        values.add(new SliceValue(mustHavePercent,getResources().getColor(R.color.green)));

        // A new data object replaces the chart's previous one on every update.
        chartData = new PieChartData(values);

        // Atur bagaimana grafik pie ditampilkan.
        chartData.setHasLabels(true);
        chartData.setHasLabelsOnlyForSelected(false);
        chartData.setHasLabelsOutside(false);
        chartData.setHasCenterCircle(false);

        pieChart.setPieChartData(chartData);
    }

    /**
     * Menampilkan selected pie chart.
     */
    public class PieSliceTouchListener implements PieChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
            // Index 0 is want and 1 is saving, and any other index, including 2, is reported as
            // must-have.
            if (arcIndex==0)
                Snackbar.make(rootLayout, getString(R.string.pie_want)+" : "+CurrencyFormatter.format(value.getValue())+"%", Snackbar.LENGTH_LONG).show();
            else
            if (arcIndex==1)
                Snackbar.make(rootLayout, getString(R.string.pie_saving)+" : "+CurrencyFormatter.format(value.getValue())+"%", Snackbar.LENGTH_LONG).show();
            else
                Snackbar.make(rootLayout, getString(R.string.pie_must_have)+" : "+CurrencyFormatter.format(value.getValue())+"%", Snackbar.LENGTH_LONG).show();
        }
        /**
         * Nothing to undo, because a selection only shows a transient Snackbar.
         */
        @Override
        public void onValueDeselected() {
        }
    }
}
