/*
 * Shows the income and expense entries for a date range chosen by the "mode" argument, with summed
 * totals and a spinner that filters by category name. onCreate fills the filter options, loads and
 * sorts the entries, and builds both adapters before onViewCreated binds them to the views.
 * Choosing a spinner item calls reloadData, which rebuilds the shared dataList and totals, then
 * posts the label and list updates through the handler. The edit and delete callbacks receive a
 * position in dataList, so that list must stay the adapter's backing list and keep its order.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.DataUang;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.entity.PengeluaranKategori;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class HistoryListFragment extends BaseFragment implements CategoryActionListener {
  public Context context;
  public Handler handler;
  public ListView listView;
  public TextView incomeText;
  public TextView expenseText;
  public TextView infoText;
  public Spinner filterSpinner;
  public ArrayAdapter<String> spinnerAdapter;
  public List<String> filterOptions = new ArrayList<>();
  public List<DataUang> dataList = new ArrayList<>();
  public MoneyListAdapter adapter;
  public FinanceDatabaseHelper dbHelper;
  public Calendar startDate;
  public Calendar endDate;
  /**
   * loadData adds to these with +=, so they must be zeroed before each full reload; updateTotals
   * overwrites them with database sums instead.
   */
  public double totalIncome;
  public double totalExpense;
  /**
   * Picks the range in loadData and updateTotals: "HARIAN" uses startDate and endDate, "MINGGUAN"
   * uses MonthRange, and any other value replaces startDate and endDate with
   * DateUtils.getDefaultRange.
   */
  public String mode = "HARIAN";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_riwayat, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView = view.findViewById(R.id.lv_main);
    infoText = view.findViewById(R.id.txt_info);
    incomeText = view.findViewById(R.id.txt_pemasukan);
    expenseText = view.findViewById(R.id.txt_pengeluaran);
    filterSpinner = view.findViewById(R.id.spn_filter);
    // spinnerAdapter is built in onCreate, which runs before this method, so it is already set
    // here.
    filterSpinner.setAdapter(spinnerAdapter);
    filterSpinner.setSelection(0);
    filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        reloadData(pos);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
    // These totals come from the loadData call in onCreate.
    incomeText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(totalIncome));
    expenseText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(totalExpense));
    listView.setAdapter(adapter);
    updateEmptyState();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
    handler = new Handler();
    Bundle bundle = getArguments();
    // The arguments bundle must be present; a missing "mode" key falls back to "HARIAN".
    mode = bundle.getString("mode", "HARIAN");
    dbHelper = new FinanceDatabaseHelper(context);
    startDate = Calendar.getInstance();
    endDate = Calendar.getInstance();
    // Position 0 is the "all" entry, which reloadData and onDeleteClick map to an empty filter
    // string; income category names follow, then expense names, so a name used in both lists
    // appears twice.
    filterOptions.add(getString(R.string.history_all));
    // filter options
    try {
      List<PemasukanKategori> incomeCategories = dbHelper.pemasukanKategoriDao.queryForAll();
      List<PengeluaranKategori> expenseCategories = dbHelper.pengeluaranKategoriDao.queryForAll();
      for (PemasukanKategori category : incomeCategories) {
        filterOptions.add(category.getName());
      }
      for (PengeluaranKategori category : expenseCategories) {
        filterOptions.add(category.getName());
      }
    } catch (SQLException e) {
      // After a query failure the spinner keeps "all" and any names added before the exception.
      ErrorLogger.log(e);
    }
    // define adapter
    spinnerAdapter = new ArrayAdapter<String>(context, R.layout.txt_popup, filterOptions);
    // data list
    loadData("");
    // sort the entries
    Collections.sort(dataList);
    // define adapter
    adapter = new MoneyListAdapter(context, dataList, this);
  }

  @Override
  public void onEditClick(int index) {
    // index is a position in dataList as the adapter shows it.
    boolean isIncome = dataList.get(index).isPemasukan();
    try {
      if (isIncome) {
        // The stored record is fetched again by id so the dialog edits the database row and not
        // the list wrapper.
        Pemasukan model = dbHelper.pemasukanDao.queryForId(dataList.get(index).getId());
        HomeFragment.showIncomeDialog(model, context, dbHelper, new HomeFragment.IncomeSavedListener() {
          @Override
          public void onIncomeSaved() {
            // Reloading with the current spinner position keeps the active filter after the edit.
            reloadData(filterSpinner.getSelectedItemPosition());
          }
        });
      } else {
        Pengeluaran model = dbHelper.pengeluaranDao.queryForId(dataList.get(index).getId());
        HomeFragment.showExpenseDialog(model, context, dbHelper, new HomeFragment.ExpenseSavedListener() {
          @Override
          public void onExpenseSaved(Pengeluaran model) {
            reloadData(filterSpinner.getSelectedItemPosition());
          }
        });
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDeleteClick(final int index) {
    final ConfirmDialog dialog = new ConfirmDialog(context);
    dialog.setMessage(getString(R.string.dialog_sure));
    dialog.setNegativeButton(getString(R.string.dialog_no), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The index captured when the dialog opened is read only when the user confirms.
        boolean isIncome = dataList.get(index).isPemasukan();
        try {
          if (isIncome) {
            Pemasukan model = dbHelper.pemasukanDao.queryForId(dataList.get(index).getId());
            dbHelper.pemasukanDao.delete(model);
          } else {
            Pengeluaran model = dbHelper.pengeluaranDao.queryForId(dataList.get(index).getId());
            dbHelper.pengeluaranDao.delete(model);
          }
        } catch (SQLException e) {
          // A failed delete keeps the row.
          ErrorLogger.log(e);
          dialog.dismiss();
          return;
        }
        // The entry is removed only after the database delete succeeds; the totals are then summed
        // again from the database instead of subtracting the removed value.
        dataList.remove(index);
        // update total and refresh list
        String filter = filterSpinner.getSelectedItemPosition() == 0 ? "" : filterSpinner.getSelectedItem().toString();
        // updateTotals also posts notifyDataSetChanged, which makes the removed row disappear from
        // the list.
        updateTotals(filter);
        updateEmptyState();
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Appends to dataList and adds to the totals without clearing or sorting, so callers must clear,
   * zero and sort; reloadData does all three.
   */
  public final void loadData(String filter) {
    // ambil data pemasukan dan pengeluaran berdasarkan filter
    if (mode.equals("HARIAN")) {
      List<Pemasukan> listIncome = dbHelper.queryIncomes(startDate, endDate, filter);
      List<Pengeluaran> listExpense = dbHelper.queryExpenses(startDate, endDate, filter);
      for (Pemasukan m : listIncome) {
        dataList.add(new DataUang(m));
        totalIncome += m.getValue();
      }
      for (Pengeluaran m : listExpense) {
        dataList.add(new DataUang(m));
        totalExpense += m.getValue();
      }
    } else if (mode.equals("MINGGUAN")) {
      // Weekly mode queries the MonthRange bounds and leaves startDate and endDate unchanged.
      List<Pemasukan> listIncome = dbHelper.queryIncomes(MonthRange.getStart(), MonthRange.getEnd(), filter);
      List<Pengeluaran> listExpense = dbHelper.queryExpenses(MonthRange.getStart(), MonthRange.getEnd(), filter);
      for (Pemasukan m : listIncome) {
        dataList.add(new DataUang(m));
        totalIncome += m.getValue();
      }
      for (Pengeluaran m : listExpense) {
        dataList.add(new DataUang(m));
        totalExpense += m.getValue();
      }
    } else {
      // Both calls pass the current fields, so the second call already sees the replaced
      // startDate; the results are stored back, so later reloads start from the new range.
      startDate = DateUtils.getDefaultRange(startDate, endDate)[0];
      endDate = DateUtils.getDefaultRange(startDate, endDate)[1];
      List<Pemasukan> listIncome = dbHelper.queryIncomes(startDate, endDate, filter);
      List<Pengeluaran> listExpense = dbHelper.queryExpenses(startDate, endDate, filter);
      for (Pemasukan m : listIncome) {
        dataList.add(new DataUang(m));
        totalIncome += m.getValue();
      }
      for (Pengeluaran m : listExpense) {
        dataList.add(new DataUang(m));
        totalExpense += m.getValue();
      }
    }
  }

  /**
   * Recomputes only the totals, using the same range rules as loadData; dataList is left
   * unchanged.
   */
  public final void updateTotals(String filter) {
    // ambil data pemasukan dan pengeluaran berdasarkan filter
    if (mode.equals("HARIAN")) {
      totalIncome = dbHelper.sumIncome(startDate, endDate, filter);
      totalExpense = dbHelper.sumExpense(startDate, endDate, filter);
    } else if (mode.equals("MINGGUAN")) {
      totalIncome = dbHelper.sumIncome(MonthRange.getStart(), MonthRange.getEnd(), filter);
      totalExpense = dbHelper.sumExpense(MonthRange.getStart(), MonthRange.getEnd(), filter);
    } else {
      startDate = DateUtils.getDefaultRange(startDate, endDate)[0];
      endDate = DateUtils.getDefaultRange(startDate, endDate)[1];
      totalIncome = dbHelper.sumIncome(startDate, endDate, filter);
      totalExpense = dbHelper.sumExpense(startDate, endDate, filter);
    }
    // The handler was created in onCreate and is bound to that thread's looper, so the view
    // updates run there.
    handler.post(new Runnable() {
      @Override
      public void run() {
        incomeText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(totalIncome));
        expenseText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(totalExpense));
        adapter.notifyDataSetChanged();
      }
    });
  }

  public final void updateEmptyState() {
    // The Runnable is chosen from the list size at call time, not at the time it runs.
    handler.post(dataList.size() == 0 ? new Runnable() {
      @Override
      public void run() {
        infoText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
      }
    } : new Runnable() {
      @Override
      public void run() {
        infoText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Position 0 of the spinner means no filter.
   */
  public final void reloadData(int position) {
    // Clearing and zeroing are needed because loadData accumulates: with an income of 100,
    // selecting the same filter twice without this would show 200 and duplicate every row.
    dataList.clear();
    totalIncome = totalExpense = 0.0;
    // Any position other than 0 uses the selected category name as the filter.
    String filter = position == 0 ? "" : filterSpinner.getSelectedItem().toString();
    // load data
    loadData(filter);
    // Sorting uses DataUang's natural order, as in onCreate.
    Collections.sort(dataList);
    handler.post(new Runnable() {
      @Override
      public void run() {
        incomeText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(totalIncome));
        expenseText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(totalExpense));
        adapter.notifyDataSetChanged();
      }
    });
    updateEmptyState();
  }
}
