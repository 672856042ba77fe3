/*
 * Shows income, expense and balance totals between two dates. onCreate builds the database helper
 * and the default range. onViewCreated binds the views, makes each date label open a date picker,
 * shows the range and loads the totals. Each picker callback updates its Calendar and label, then
 * reloads the totals by parsing both labels back into dates.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralviza.duwetku.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Money tab: the income, expense and balance totals between a start and an end date the user picks.
 */
public class MoneyReportFragment extends BaseFragment {

    /**
     * The hosting activity, taken in onCreate, which runs before onViewCreated. It is used for the
     * helper and the pickers' fragment manager.
     */
    public Context context;
    public Calendar startDate;
    public Calendar endDate;
    public TextView startDateView;
    public TextView endDateView;
    public TextView incomeView;
    public TextView expenseView;
    public TextView balanceView;
    /**
     * Sums income and expense over a Calendar range for loadReport.
     */
    public FinanceDatabaseHelper calculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        calculator = new FinanceDatabaseHelper(context);
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        // The range is computed twice. This second call receives startDate as replaced by the
        // first call, not the Calendar from getInstance.
        startDate = DateUtils.getDefaultRange(startDate, endDate)[0];
        endDate = DateUtils.getDefaultRange(startDate, endDate)[1];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_laporan_money, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startDateView = view.findViewById(R.id.tgl_awal);
        endDateView = view.findViewById(R.id.tgl_akhir);
        incomeView = view.findViewById(R.id.txt_pemasukan);
        expenseView = view.findViewById(R.id.txt_pengeluaran);
        balanceView = view.findViewById(R.id.txt_saldo);

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month is passed 0-based, as Calendar stores it. onDateSet stores the
                // picker's monthOfYear straight back into Calendar.MONTH, so both directions use
                // the same base.
                DatePickerDialog.newInstance(startDateListener, startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DATE)).show(getActivity().getFragmentManager(), "Datepickerdialogawal");
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.newInstance(endDateListener, endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH),
                        endDate.get(Calendar.DATE)).show(getActivity().getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        // Adding 1 turns Calendar's 0-based month into the displayed month; for example, MONTH 0
        // shows as 1.
        startDateView.setText(DateUtils.formatDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH) + 1, startDate.get(Calendar.DATE)));
        endDateView.setText(DateUtils.formatDate(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH) + 1, endDate.get(Calendar.DATE)));
        // The first load uses the Calendar times directly, not the parsed label text.
        loadReport(startDate.getTime(), endDate.getTime());
    }

    /**
     * Callback for the start picker. The end picker's callback below mirrors it, so change both
     * together.
     */
    public DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, monthOfYear);
            startDate.set(Calendar.DATE, dayOfMonth);
            startDateView.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
            // Totals are reloaded from the label text rather than from startDate and endDate. The
            // end label is parsed at 23:59, so entries during the end day are counted.
            loadReport(DateUtils.parseDate(startDateView.getText().toString()), DateUtils.parseDateTime(endDateView.getText().toString(), "23:59"));
        }
    };
    public DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, monthOfYear);
            endDate.set(Calendar.DATE, dayOfMonth);
            endDateView.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
            loadReport(DateUtils.parseDate(startDateView.getText().toString()), DateUtils.parseDateTime(endDateView.getText().toString(), "23:59"));
        }
    };

    /**
     * Copies both dates into Calendars because the helper's sums take Calendar. The balance is
     * income minus expense, for example 500 and 300 give 200, and it goes negative when expense is
     * larger.
     */
    public void loadReport(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        from.setTime(start);
        to.setTime(end);
        double income = calculator.sumIncome(from, to);
        double expense = calculator.sumExpense(from, to);
        incomeView.setText(CurrencyFormatter.format(income));
        expenseView.setText(CurrencyFormatter.format(expense));
        balanceView.setText(CurrencyFormatter.format(income - expense));
    }
}
