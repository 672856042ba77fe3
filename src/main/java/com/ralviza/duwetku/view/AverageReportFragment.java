package com.ralviza.duwetku.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralviza.duwetku.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Average tab: the money tab's range pickers, showing the average income and expense per day of
 * the range (both end days counted).
 */
public class AverageReportFragment extends MoneyReportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_laporan_average, container, false);
    }

    @Override
    public void loadReport(Date start, Date end) {
        // The dates go into Calendars because daysBetween and the calculator take Calendars.
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        from.setTime(start);
        to.setTime(end);
        // Both end days count: 1 March to 3 March is 3 days, so an income of 300 averages 100 a
        // day.
        int days = DateUtils.daysBetween(from, to) + 1;
        incomeView.setText(CurrencyFormatter.format(calculator.sumIncome(from, to) / days));
        expenseView.setText(CurrencyFormatter.format(calculator.sumExpense(from, to) / days));
    }
}
