/*
 * Shows income and expense records for a date range as one sorted list, with the range totals and
 * an optional category filter. onCreate opens the database helper, builds the filter labels, sets
 * the default range and fills the transactions list that MoneyListAdapter displays. onViewCreated
 * then binds the views, the two date pickers and the filter spinner. Later range or filter changes
 * go through loadTransactions or applyFilter, which rebuild the list and totals and post view
 * updates through the handler. The fragment is the adapter's CategoryActionListener, so row edits
 * and deletes arrive in onEditClick and onDeleteClick.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TransactionHistoryFragment extends BaseFragment implements
		CategoryActionListener {
	public Context context;
	/**
	 * Created in onCreate; every query, sum and DAO lookup or delete in this fragment goes through
	 * it.
	 */
	public FinanceDatabaseHelper databaseHelper;
	/**
	 * Wraps the same transactions list object, so the screen is refreshed by changing that list in
	 * place and calling notifyDataSetChanged.
	 */
	public MoneyListAdapter listAdapter;

	public TextView emptyText, startDateText, endDateText, incomeText, expenseText;
	/**
	 * Accumulated by loadTransactions and appendTransactions, and replaced outright by the sums in
	 * updateTotalsText.
	 */
	public double totalIncome, totalExpense;
	/**
	 * The selected range. appendTransactions and updateTotalsText read these Calendars, while
	 * loadTransactions reads the range back from the date text views; the picker callbacks update
	 * both so they stay in step.
	 */
	public Calendar startDate, endDate;
	public ArrayAdapter<String> filterAdapter;
	public Spinner filterSpinner;
	/**
	 * Created in onCreate without a Looper argument, so it runs posted work on that thread's
	 * looper, in the order it was posted.
	 */
	public Handler handler;
	public ListView listView;

	/**
	 * Income and expense rows merged into one list; adapter positions passed to onEditClick and
	 * onDeleteClick index into it.
	 */
	public List<DataUang> transactions = new ArrayList<DataUang>();
	/**
	 * Index 0 is the all label, so spinner position 0 means no category filter and is sent to
	 * queries as an empty string; other positions send the category name itself.
	 */
	public List<String> filterLabels = new ArrayList<String>();

	/**
	 * The picker's month is zero-based, as Calendar.MONTH is, so it is stored as given and shifted
	 * by one only for display: picking 5 March gives month 2, stored as 2 and formatted as 3.
	 */
	public DatePickerDialog.OnDateSetListener dateStartCallback = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePickerDialog dialog, int year, int month,
				int day) {
			startDate.set(Calendar.YEAR, year);
			startDate.set(Calendar.MONTH, month);
			startDate.set(Calendar.DAY_OF_MONTH, day);
			startDateText.setText(DateUtils.formatDate(year, month + 1, day));

			// Reloads only when the other date also has text. The end date is paired with the time
			// 23:59, while the start is parsed as a bare date.
			if (endDateText.getText().length() > 0) {
				if (filterSpinner.getSelectedItemPosition() == 0)
					loadTransactions(
							DateUtils.parseDate(startDateText.getText().toString()),
							DateUtils.parseDateTime(endDateText.getText().toString(),
									"23:59"), "");
				else
					loadTransactions(DateUtils
							.parseDate(startDateText.getText().toString()), DateUtils
							.parseDateTime(endDateText.getText().toString(), "23:59"),
							filterSpinner.getSelectedItem().toString());
			}
		}
	};

	public DatePickerDialog.OnDateSetListener dateEndCallback = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePickerDialog dialog, int year, int month,
				int day) {
			endDate.set(Calendar.YEAR, year);
			endDate.set(Calendar.MONTH, month);
			endDate.set(Calendar.DAY_OF_MONTH, day);
			endDateText.setText(DateUtils.formatDate(year, (month + 1), day));

			// Mirrors the start callback: the list reloads only once both dates are filled in.
			if (startDateText.getText().toString().length() > 0) {
				if (filterSpinner.getSelectedItemPosition() == 0)
					loadTransactions(
							DateUtils.parseDate(startDateText.getText().toString()),
							DateUtils.parseDateTime(endDateText.getText().toString(),
									"23:59"), "");
				else
					loadTransactions(DateUtils
							.parseDate(startDateText.getText().toString()), DateUtils
							.parseDateTime(endDateText.getText().toString(), "23:59"),
							filterSpinner.getSelectedItem().toString());
			}
		}
	};

	/**
	 * Queries both tables for the range and category, wraps each row in DataUang and sums values
	 * per type, then sorts the merged list in DataUang's natural order. For incomes of 100 and 50
	 * and one expense of 30, the list holds three rows and the totals become 150 and 30.
	 */
	public final void loadTransactions(Date startDate, Date endDate, String cat) {
		List<Pemasukan> listIncome;
		List<Pengeluaran> listExpense;
		transactions.clear();
		totalIncome = 0;
		totalExpense = 0;
		listIncome = databaseHelper.getIncomes(startDate, endDate,
				cat);
		listExpense = databaseHelper.getExpenses(startDate, endDate,
				cat);

		for (Pemasukan in : listIncome) {
			transactions.add(new DataUang(in));
			totalIncome += in.getValue();
		}
		for (Pengeluaran out : listExpense) {
			transactions.add(new DataUang(out));
			totalExpense += out.getValue();
		}

		Collections.sort(transactions);
		// Text and list refresh are posted to the handler rather than done inline.
		handler.post(new Runnable() {
			@Override
			public void run() {
				incomeText.setText(CurrencyUtils.getCurrencySymbol(context)
						+ " " + CurrencyFormatter.format(totalIncome));
				expenseText.setText(CurrencyUtils.getCurrencySymbol(context)
						+ " " + CurrencyFormatter.format(totalExpense));
				listAdapter.notifyDataSetChanged();
			}
		});

		updateEmptyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout is not attached here; the framework adds the
		// returned view.
		View v = inflater.inflate(R.layout.fragment_riwayat_custom, null);
		return v;
	}

	// Custom Interface Impl ================================================
	@Override
	public void onDeleteClick(final int position) {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setMessage(getString(R.string.dialog_sure));
		dialog.setNegativeButton(getString(R.string.dialog_no),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setPositiveButton(getString(R.string.dialog_yes),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// position was captured when the dialog opened; the DataUang at that index
						// tells which table holds the row and gives its id.
						boolean isPemasukan = transactions.get(position)
								.isPemasukan();
						Pemasukan in;
						Pengeluaran out;

						try {
							if (isPemasukan) {
								in = databaseHelper.pemasukanDao
										.queryForId(transactions.get(
												position).getId());
								databaseHelper.pemasukanDao.delete(in);
							} else {
								out = databaseHelper.pengeluaranDao.queryForId(transactions
										.get(position).getId());
								databaseHelper.pengeluaranDao.delete(out);
							}
						} catch (SQLException e) {
							// A failed delete keeps the row.
							ErrorLogger.log(e);
							dialog.dismiss();
							return;
						}

						// The row leaves the list only after the database delete succeeded. Totals
						// are then re-queried from the database rather than reduced by the removed
						// value.
						transactions.remove(position);
						updateTotalsText();
						updateEmptyView();
						dialog.dismiss();
					}
				});

		dialog.show();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = view.findViewById(R.id.lv_main);
		emptyText = view.findViewById(R.id.txt_info);
		startDateText = view.findViewById(R.id.tgl_awal);
		endDateText = view.findViewById(R.id.tgl_akhir);
		incomeText = view.findViewById(R.id.txt_pemasukan);
		expenseText = view.findViewById(R.id.txt_pengeluaran);
		filterSpinner = view.findViewById(R.id.spn_filter);
		filterSpinner.setAdapter(filterAdapter);
		filterSpinner.setSelection(0);

		filterSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View v,
							int position, long id) {
						applyFilter(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		startDateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog f = DatePickerDialog.newInstance(dateStartCallback, startDate.get(Calendar.YEAR),
						startDate.get(Calendar.MONTH),
						startDate.get(Calendar.DAY_OF_MONTH));
				f.show(getActivity().getFragmentManager(),
						"Datepickerdialogawal");
			}
		});

		endDateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog f = DatePickerDialog.newInstance(dateEndCallback, endDate.get(Calendar.YEAR),
						endDate.get(Calendar.MONTH),
						endDate.get(Calendar.DAY_OF_MONTH));
				f.show(getActivity().getFragmentManager(),
						"Datepickerdialogakhir");
			}
		});

		startDateText.setText(DateUtils.formatForDisplay(startDate.getTime()));
		endDateText.setText(DateUtils.formatForDisplay(endDate.getTime()));
		incomeText.setText(CurrencyUtils.getCurrencySymbol(context) + " "
				+ CurrencyFormatter.format(totalIncome));
		expenseText.setText(CurrencyUtils.getCurrencySymbol(context)
				+ " " + CurrencyFormatter.format(totalExpense));
		listView.setAdapter(listAdapter);

		updateEmptyView();
	}

	// Shows the empty text when there are no transactions, the list otherwise
	public final void updateEmptyView() {
		// Both branches post to the handler, so the visibility change runs after any earlier
		// posted list refresh.
		if (transactions.size() == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					emptyText.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					emptyText.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void onEditClick(final int position) {
		// Loads a fresh entity by id from the matching DAO and hands it to the HomeFragment
		// dialog; once it is saved, applyFilter with the current spinner position reloads the list
		// and totals. A SQLException only prints its stack trace and no dialog appears.
		boolean isPemasukan = transactions.get(position).isPemasukan();
		try {
			if (isPemasukan) {
				HomeFragment.showIncomeDialog(
						databaseHelper.pemasukanDao
								.queryForId(transactions.get(
										position).getId()),
						context, databaseHelper, new HomeFragment.IncomeSavedListener() {
							@Override
							public void onIncomeSaved() {
								applyFilter(filterSpinner.getSelectedItemPosition());
							}
						});
			} else {
				HomeFragment.showExpenseDialog(
						databaseHelper.pengeluaranDao.queryForId(transactions
                                .get(position).getId()),
						context, databaseHelper, new HomeFragment.ExpenseSavedListener() {
							@Override
							public void onExpenseSaved(Pengeluaran expense) {
								applyFilter(filterSpinner.getSelectedItemPosition());
							}
						});
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds to transactions and the totals without clearing or resetting them, so callers clear
	 * first. It reads the stored Calendars rather than the date texts and does not sort; onCreate
	 * sorts after calling it.
	 */
	public final void appendTransactions(String spinnerCat) {
		List<Pemasukan> listIncome;
		List<Pengeluaran> listExpense;
		listIncome = databaseHelper.queryIncomes(startDate,
				endDate, spinnerCat);
		listExpense = databaseHelper.queryExpenses(startDate,
				endDate, spinnerCat);

		for (Pemasukan in : listIncome) {
			transactions.add(new DataUang(in));
			totalIncome += in.getValue();
		}
		for (Pengeluaran out : listExpense) {
			transactions.add(new DataUang(out));
			totalExpense += out.getValue();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		handler = new Handler();

		databaseHelper = new FinanceDatabaseHelper(context);

		startDate = Calendar.getInstance();
		endDate = Calendar.getInstance();

		// Labels run in order: the all label, income category names, then expense category names.
		// Both queries finish before any name is added, so a SQLException from either leaves only
		// the all label.
		filterLabels.add(getString(R.string.history_all));
		try {
			List<PemasukanKategori> categoryIncomeArray = databaseHelper.pemasukanKategoriDao
					.queryForAll();
			List<PengeluaranKategori> categoryExpenseArray = databaseHelper.pengeluaranKategoriDao
					.queryForAll();

			for (PemasukanKategori ck : categoryIncomeArray)
				filterLabels.add(ck.getName());
			for (PengeluaranKategori ck : categoryExpenseArray)
				filterLabels.add(ck.getName());
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}

		filterAdapter = new ArrayAdapter<String>(context,
				R.layout.txt_popup, filterLabels);

		// getDefaultRange returns {start, end}. The second call is made with the start already replaced
		// by the first result.
		startDate = DateUtils.getDefaultRange(startDate, endDate)[0];
		endDate = DateUtils.getDefaultRange(startDate, endDate)[1];
		// This first fill happens before any view exists, so nothing is posted; the adapter is
		// built next around the already sorted list.
		appendTransactions("");
		Collections.sort(transactions);

		// inflate adapter
		listAdapter = new MoneyListAdapter(context, transactions,
				this); // this TransactionHistoryFragment is the adapter listener
	}

	public final void updateTotalsText() {
		// Totals are queried over the stored period with the chosen category, as the list is.
		String cat = filterSpinner.getSelectedItemPosition() == 0 ? "" : filterSpinner.getSelectedItem().toString();
		// Replaces both totals with database sums for the stored Calendar range and the chosen
		// category, or all categories at position 0.
		totalIncome = databaseHelper.sumIncome(startDate, endDate, cat);
		totalExpense = databaseHelper.sumExpense(startDate, endDate, cat);
		handler.post(new Runnable() {
			@Override
			public void run() {
				incomeText.setText(CurrencyUtils.getCurrencySymbol(context)
						+ " " + CurrencyFormatter.format(totalIncome));
				expenseText.setText(CurrencyUtils.getCurrencySymbol(context)
						+ " " + CurrencyFormatter.format(totalExpense));
				listAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Clears the list and zeroes the totals, then fills it for the category at this spinner
	 * position through appendTransactions and loadTransactions; loadTransactions clears again and
	 * reads the range from the date texts.
	 */
	public final void applyFilter(int position) {
		transactions.clear();
		totalIncome = 0;
		totalExpense = 0;

		if (position == 0) {
			appendTransactions("");
			loadTransactions(
					DateUtils.parseDate(startDateText.getText().toString()),
					DateUtils.parseDateTime(endDateText.getText().toString(), "23:59"), "");
		} else {
			appendTransactions(filterSpinner.getSelectedItem().toString());
			loadTransactions(
					DateUtils.parseDate(startDateText.getText().toString()),
					DateUtils.parseDateTime(endDateText.getText().toString(), "23:59"),
					filterSpinner.getSelectedItem().toString());
		}

		// Posted after the refresh that loadTransactions posts, so on the handler's queue it runs
		// last and its sums set the final totals shown.
		handler.post(new Runnable() {
			@Override
			public void run() {
				updateTotalsText();
			}
		});
	}
}
