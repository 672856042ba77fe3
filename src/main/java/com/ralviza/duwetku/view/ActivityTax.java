/*
 * Shows income and tax for a chosen month of the current year, plus the tax summed over all twelve
 * months. onCreate fills a month spinner whose position doubles as the Calendar month index, and
 * each selection calls updateTax. updateTax builds that month's date range, asks
 * FinanceDatabaseHelper for the income total, applies the percentage from CurrencyUtils and posts
 * the formatted amounts to the three text views through the handler. calculateYearlyTax reuses the
 * monthlyIncome, monthlyTax and taxPercentage fields as scratch space, so updateTax must call it
 * before computing the selected month's figures.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityTax extends BaseActivity {

    public Context context;
    public Toolbar toolbar;
    public  TextView incomeText,monthlyTaxText,yearlyTaxText;
    public Spinner spnMonth;
    public Handler handler;
    public FinanceDatabaseHelper pemasukanManager;

    public double monthlyIncome = 0;
    public double monthlyTax = 0;
    public double yearlyTax = 0;
    /**
     * Holds only until the first updateTax call replaces it with the value from
     * CurrencyUtils.getTaxPercent.
     */
    public double taxPercentage = 1;
    public final void updateTax(){
        Calendar from = Calendar.getInstance();
        Calendar to   = Calendar.getInstance();

        // start from day 1 so that setting the month does not roll over into the next one
        from.set(Calendar.DAY_OF_MONTH, 1);
        to.set(Calendar.DAY_OF_MONTH, 1);

        // The spinner position is used directly as the Calendar month, 0 for January through 11
        // for December, so the month list built in onCreate must stay in calendar order. The year
        // stays the current one.
        from.set(Calendar.MONTH, spnMonth.getSelectedItemPosition());
        to.set(Calendar.MONTH, spnMonth.getSelectedItemPosition());

        from.set(Calendar.DAY_OF_MONTH, from.getActualMinimum(Calendar.DAY_OF_MONTH));
        // The range ends on the last day of the chosen month in this year, for example 29 for
        // February in a leap year and 28 otherwise.
        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));

        // Computed first because calculateYearlyTax overwrites monthlyIncome, monthlyTax and
        // taxPercentage. The lines below then set them again for the selected month, so moving
        // this call after them would leave December's figures in those fields.
        yearlyTax = calculateYearlyTax();

        monthlyIncome = pemasukanManager.sumIncome(from, to);
        taxPercentage = CurrencyUtils.getTaxPercent(context);
        // Example: an income of 5,000,000 at a percentage of 1 gives a monthly tax of 50,000.
        monthlyTax =  monthlyIncome * taxPercentage / 100;

        // The text updates go through the handler created in onCreate, so they run on that
        // thread's looper after the current message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                incomeText.setText(CurrencyUtils.getCurrencySymbol(context) + " "+CurrencyFormatter.format(monthlyIncome));
                monthlyTaxText.setText(CurrencyUtils.getCurrencySymbol(context) + " "+CurrencyFormatter.format(monthlyTax));
                yearlyTaxText.setText(CurrencyUtils.getCurrencySymbol(context) + " "+CurrencyFormatter.format(yearlyTax));
            }});
    }

    public final double calculateYearlyTax(){
        double result = 0;
        Calendar from = Calendar.getInstance();
        Calendar to   = Calendar.getInstance();
        // For the Gregorian calendar this is 11, so the loop covers months 0 through 11 of the
        // current year.
        int maxMonth = to.getActualMaximum(Calendar.MONTH);
        for(int i=0;i<=maxMonth;i++){
            // start from day 1 so that setting the month does not roll over into the next one
            from.set(Calendar.DAY_OF_MONTH, 1);
            to.set(Calendar.DAY_OF_MONTH, 1);

            from.set(Calendar.MONTH, i);
            to.set(Calendar.MONTH, i);

            from.set(Calendar.DAY_OF_MONTH, from.getActualMinimum(Calendar.DAY_OF_MONTH));
            to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));

            monthlyIncome = pemasukanManager.sumIncome(from, to);
            taxPercentage = CurrencyUtils.getTaxPercent(context);
            monthlyTax =  monthlyIncome * taxPercentage / 100;

            // Tax is applied per month and then added up. While the percentage stays the same
            // across iterations, this equals one percentage applied to the whole year's income.
            result += monthlyTax;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen before the default back handling finishes this activity.
        Intent mainPage = new Intent(this.context, MainActivity.class);
        startActivity(mainPage);
    super.onBackPressed();
}
    @Override
    public void onCreate(Bundle savedInstanceState)
    {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pajak);
        this.context = getBaseContext();
        this.handler = new Handler();
        this.pemasukanManager = new FinanceDatabaseHelper(context);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon acts like back: it starts the main screen and finishes this
                // one.
                Intent mainPage = new Intent(context, MainActivity.class);
                startActivity(mainPage);
                finish();
            }
        });
        this.incomeText         = findViewById(R.id.txt_pemasukan);
        this.monthlyTaxText     = findViewById(R.id.txt_pajak);
        this.yearlyTaxText      = findViewById(R.id.txt_pajak2);
        this.spnMonth           = findViewById(R.id.spn_filter);

        List<String> months = new ArrayList<String>();
        months.add(getString(R.string.month_january));
        months.add(getString(R.string.month_feb));
        months.add(getString(R.string.month_maret));
        months.add(getString(R.string.month_april));
        months.add(getString(R.string.month_mei));
        months.add(getString(R.string.month_juni));
        months.add(getString(R.string.month_juli));
        months.add(getString(R.string.month_agustus));
        months.add(getString(R.string.month_sep));
        months.add(getString(R.string.month_oktober));
        months.add(getString(R.string.month_nov));
        months.add(getString(R.string.month_des));

        spnMonth.setAdapter(new ArrayAdapter(context, R.layout.txt_popup, months));

        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);


        // Preselects the previous month, for example index 3 (April) when the current month is 4
        // (May). In January there is no earlier month in this year, so January itself is selected.
        if(currentMonth==0){
            spnMonth.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        }else {
            spnMonth.setSelection(Calendar.getInstance().get(Calendar.MONTH)-1);
        }
        spnMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateTax();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Fills the text views right away rather than waiting for a selection callback from the
        // spinner.
        updateTax();
    }
}
