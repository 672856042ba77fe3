/*
 * Shows income and expense totals for a date range, each broken down into per-category amounts
 * listed in two RecyclerViews. onCreate sets a default range from DateUtils and loads both
 * category lists from the database, appending a placeholder category for uncategorized amounts;
 * onViewCreated binds views and adapters and runs the first load. Picking a start or end date
 * through a DatePickerDialog updates the matching Calendar and label, then reloads using dates
 * parsed back from both labels. loadReport refills the shared item lists the adapters were built
 * over and posts a refresh of both adapters through the handler.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.ralviza.duwetku.entity.PengeluaranKategori;
import com.ralviza.duwetku.entity.StringPersen;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CategoryReportFragment extends BaseFragment {

    public Context context;
    public Calendar startDate;
    public Calendar endDate;
    public TextView startDateView;
    public TextView endDateView;
    public TextView incomeTotalView;
    public TextView expenseTotalView;
    public RecyclerView incomeList;
    public RecyclerView expenseList;
    public StringPercentAdapter incomeAdapter;
    public StringPercentAdapter expenseAdapter;
    public Handler handler;

    /**
     * Both adapters are built over these same list objects, so loadReport clears and refills them
     * in place rather than replacing them.
     */
    public List<StringPersen> incomeItems = new ArrayList<>();
    public List<StringPersen> expenseItems = new ArrayList<>();
    public List<PemasukanKategori> incomeCategories;
    public List<PengeluaranKategori> expenseCategories;

    public FinanceDatabaseHelper calculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Bound to the main looper because onCreate runs on the main thread; loadReport posts its
        // adapter refreshes here.
        handler = new Handler();
        calculator = new FinanceDatabaseHelper(context);

        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        startDate = DateUtils.getDefaultRange(startDate, endDate)[0];
        endDate = DateUtils.getDefaultRange(startDate, endDate)[1];

        try {
            // A failed query is logged and replaced by an empty list, so the screen still opens
            // with only the placeholder category.
            incomeCategories = calculator.pemasukanKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
            incomeCategories = new ArrayList<>();
        }
        // The appended placeholder must stay last: loadReport skips the final element when summing
        // by name and fills that row with the uncategorized total instead.
        incomeCategories.add(new PemasukanKategori(getString(R.string.category_income_def)));

        try {
            expenseCategories = calculator.pengeluaranKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
            expenseCategories = new ArrayList<>();
        }
        // Same placeholder for expenses, under the same rule that it stays at the end of the list.
        expenseCategories.add(new PengeluaranKategori(getString(R.string.category_income_def)));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_laporan_kategori, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startDateView = view.findViewById(R.id.tgl_awal);
        endDateView = view.findViewById(R.id.tgl_akhir);
        final RelativeLayout layout = view.findViewById(R.id.rl_base);
        incomeList = view.findViewById(R.id.lv_pemasukan);
        expenseList = view.findViewById(R.id.lv_pengeluaran);
        incomeTotalView = view.findViewById(R.id.txt_pemasukan);
        expenseTotalView = view.findViewById(R.id.txt_pengeluaran);

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerDialog takes the zero-based Calendar month, so the dialog opens on the
                // currently chosen start date.
                DatePickerDialog dialogFragment = DatePickerDialog.newInstance(
                        startDateListener,
                        startDate.get(Calendar.YEAR),
                        startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DATE)
                );
                dialogFragment.show(getActivity().getFragmentManager(), "Datepickerdialogawal");
            }
        });
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialogFragment = DatePickerDialog.newInstance(
                        endDateListener,
                        endDate.get(Calendar.YEAR),
                        endDate.get(Calendar.MONTH),
                        endDate.get(Calendar.DATE)
                );
                dialogFragment.show(getActivity().getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        // Calendar months are zero-based, hence the +1 for display: March is MONTH 2 and shows as
        // 3.
        startDateView.setText(
                DateUtils.formatDate(startDate.get(Calendar.YEAR),
                        startDate.get(Calendar.MONTH)+1,
                        startDate.get(Calendar.DATE)));
        endDateView.setText(
                DateUtils.formatDate(endDate.get(Calendar.YEAR),
                        endDate.get(Calendar.MONTH)+1,
                        endDate.get(Calendar.DATE)));

        incomeAdapter = new StringPercentAdapter(false, incomeItems);
        expenseAdapter = new StringPercentAdapter(false, expenseItems);
        incomeList.setLayoutManager(new LinearLayoutManager(context));
        incomeList.setAdapter(incomeAdapter);
        expenseList.setLayoutManager(new LinearLayoutManager(context));
        expenseList.setAdapter(expenseAdapter);

        // The first load uses the Calendar times directly, not the parsed labels the date
        // listeners use.
        loadReport(startDate.getTime(), endDate.getTime());
    }

    public DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, monthOfYear);
            startDate.set(Calendar.DATE, dayOfMonth);
            startDateView.setText(DateUtils.formatDate(year, monthOfYear+1, dayOfMonth));
            // Reloads from the text of both labels so the report matches what is shown; the end is
            // parsed with 23:59 so the whole end day up to that time falls inside the range.
            if (endDateView.getText().length() > 0) {
                loadReport(DateUtils.parseDate(startDateView.getText().toString()), DateUtils.parseDateTime(endDateView.getText().toString(), "23:59"));
            }
        }
    };
    public DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, monthOfYear);
            endDate.set(Calendar.DATE, dayOfMonth);
            endDateView.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
            // Mirrors the start listener: the reload reads both labels and extends the end to
            // 23:59.
            if (startDateView.getText().toString().length() > 0) {
                loadReport(DateUtils.parseDate(startDateView.getText().toString()), DateUtils.parseDateTime(endDateView.getText().toString(), "23:59"));
            }
        }
    };

    /**
     * Converts the dates to Calendars because the sum queries take Calendar bounds.
     */
    private void loadReport(Date startDate, Date endDate) {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        from.setTime(startDate);
        to.setTime(endDate);

        incomeItems.clear();
        double totalIncomeAmount = calculator.sumIncome(from, to);
        incomeTotalView.setText(CurrencyFormatter.format(totalIncomeAmount));
        // Loops to size - 1 so the placeholder at the end is excluded: with three stored
        // categories plus the placeholder, size is 4 and i runs 0 to 2, each summed by category
        // name.
        if (incomeCategories.size() - 1 > 0) {
            for (int i = 0; i < incomeCategories.size() - 1; i++) {
                incomeItems.add(new StringPersen(incomeCategories.get(i).getName(), calculator.sumIncome(from, to, incomeCategories.get(i).getName()), ColorUtils.getColor(context)));
            }
        }
        // The last row, labelled with the default category name, holds income with no category,
        // taken from sumUncategorizedIncome.
        incomeItems.add(new StringPersen(getString(R.string.category_income_def), calculator.sumUncategorizedIncome(from, to), ColorUtils.getColor(context)));
        expenseItems.clear();
        double totalExpenseAmount = calculator.sumExpense(from, to);
        expenseTotalView.setText(CurrencyFormatter.format(totalExpenseAmount));
        if (expenseCategories.size() - 1 > 0) {
            for (int i = 0; i < expenseCategories.size() - 1; i++) {
                expenseItems.add(new StringPersen(expenseCategories.get(i).getName(), calculator.sumExpense(from, to, expenseCategories.get(i).getName()), ColorUtils.getColor(context)));
            }
        }
        expenseItems.add(new StringPersen(getString(R.string.category_income_def), calculator.sumUncategorizedExpense(from, to), ColorUtils.getColor(context)));
        // The adapter refresh is posted through the handler instead of called directly, so it runs
        // on the handler's looper after the current work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                incomeAdapter.notifyDataSetChanged();
                expenseAdapter.notifyDataSetChanged();
            }
        });

    }



}
