/*
 * Shows the expense records between two chosen dates as a list with their summed value, and lets
 * the user delete or edit any row. onCreate builds the views, sets a default date range, loads the
 * rows through loadData and then attaches a MoneyListAdapter over the shared items list. The
 * date-picker listeners and the edit callbacks reload through loadData, which refills items and
 * total and posts the view updates to handler. A confirmed delete removes the database row first,
 * then adjusts items and total in place. Both back navigation paths start MainActivity.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.DataUang;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ActivityHistorySpend extends BaseActivity {

    public Toolbar toolbar;
    public MoneyListAdapter adapter;
    public Context context;
    public Handler handler;
    public TextView totalText;
    public TextView startDateText;
    public TextView endDateText;
    public TextView emptyText;
    public ListView listView;
    public FinanceDatabaseHelper database;
    /**
     * This list object is handed to the adapter and afterwards only changed in place by clear,
     * add, sort and remove, never reassigned, so loadData and the delete path change the list the
     * adapter was given.
     */
    public List<DataUang> items = new ArrayList<>();
    public Calendar startCalendar;
    public Calendar endCalendar;
    /**
     * Sum of getValue over the rows currently in items; rebuilt from zero by loadData and lowered
     * by each confirmed delete.
     */
    public double total = 0;

    /**
     * Stores a picked start date; the picker's month is zero-based, so December arrives as 11 and
     * is formatted as 12.
     */
    public DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog dpFragment, int year, int monthOfYear, int dayOfMonth) {
            startCalendar.set(year, monthOfYear, dayOfMonth);
            startDateText.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
            // Both fields must hold text before reloading; the end date is parsed with the time
            // 23:50 so the query reaches late into the end day, while the start is parsed with no
            // time given.
            if (endDateText.getText().length() > 0) {
                loadData(DateUtils.parseDate(startDateText.getText().toString()),
                        DateUtils.parseDateTime(endDateText.getText().toString(), "23:50"));
            }
        }
    };

    /**
     * Same flow as the start listener for the range end; endCalendar keeps the pick so the end
     * picker reopens on it.
     */
    public DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog dpFragment, int year, int monthOfYear, int dayOfMonth) {
            endCalendar.set(year, monthOfYear, dayOfMonth);
            endDateText.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
            if (startDateText.getText().toString().length() > 0) {
                loadData(DateUtils.parseDate(startDateText.getText().toString()),
                        DateUtils.parseDateTime(endDateText.getText().toString(), "23:50"));
            }
        }
    };

    /**
     * The size check happens now, but the switch between the empty message and the list is posted
     * to handler and runs afterwards.
     */
    public final void updateEmptyView() {
        if (items.size() == 0) {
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

    /**
     * Clears items, fills it with the expenses between start and end (an empty string as the third
     * query argument), adds each value to total and sorts the rows by DataUang's ordering.
     */
    public final void loadData(Date start, Date end) {
        items.clear();
        total = 0;
        List<Pengeluaran> data = database.getExpenses(start, end, "");
        for (Pengeluaran pengeluaran : data) {
            items.add(new DataUang(pengeluaran));
            total += pengeluaran.getValue();
        }
        Collections.sort(items);
        // Posting defers the refresh: during onCreate adapter is not yet assigned when this is
        // reached, and the posted runnable runs only after onCreate has returned and set it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                totalText.setText(CurrencyUtils.getCurrencySymbol(context) + " " +
                        CurrencyFormatter.format(total));
                adapter.notifyDataSetChanged();
            }
        });
        updateEmptyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_pengeluaran);
        // The application context is used for the database helper, intents and the currency
        // symbol; confirm and edit dialogs use the activity.
        context = this.getApplicationContext();
        handler = new Handler();
        database = new FinanceDatabaseHelper(context);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // The second getDefaultRange call is given the start calendar from the first call's result
        // rather than the fresh instance.
        startCalendar = DateUtils.getDefaultRange(startCalendar, endCalendar)[0];
        endCalendar = DateUtils.getDefaultRange(startCalendar, endCalendar)[1];
        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation click goes to MainActivity and finishes this activity.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        totalText = findViewById(R.id.txt_total);
        startDateText = findViewById(R.id.tgl_awal);
        endDateText = findViewById(R.id.tgl_akhir);
        emptyText = findViewById(R.id.txt_info);
        listView = findViewById(R.id.lv_main);

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start picker opens on startCalendar's date and uses its own fragment tag.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        startDateListener, startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show(getFragmentManager(), "Datepickerdialogawal");
            }
        });

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        endDateListener, endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)
                );
                datePickerDialog.show(getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        // Writing the default range into both fields before the first load makes the listeners'
        // non-empty checks pass afterwards.
        startDateText.setText(DateUtils.formatDate(startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH) + 1,
                startCalendar.get(Calendar.DAY_OF_MONTH)
        ));
        endDateText.setText(DateUtils.formatDate(endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH) + 1,
                endCalendar.get(Calendar.DAY_OF_MONTH)
        ));

        // The initial load takes both bounds straight from the calendars, with no 23:50 end
        // parsing.
        loadData(startCalendar.getTime(), endCalendar.getTime());

        // Delete and edit callbacks from the adapter get a position into items.
        adapter = new MoneyListAdapter(context, items,
                new CategoryActionListener() {
                    @Override
                    public void onDeleteClick(final int position) {
                        final ConfirmDialog dialog = new ConfirmDialog(ActivityHistorySpend.this);
                        dialog.setMessage(getString(R.string.dialog_sure));
                        dialog.setNegativeButton(getString(R.string.dialog_no),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }
                        );
                        dialog.setPositiveButton(getString(R.string.dialog_yes),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The row's flag picks the table; the record is fetched by
                                        // id and then deleted there.
                                        boolean isPemasukan =
                                                items.get(position).isPemasukan();
                                        try {
                                            if (isPemasukan) {
                                                Pemasukan pemasukan =
                                                        database.pemasukanDao.queryForId(
                                                                items.get(position).getId()
                                                        );
                                                database.pemasukanDao.delete(pemasukan);
                                            } else {
                                                Pengeluaran pengeluaran =
                                                        database.pengeluaranDao.queryForId(
                                                                items.get(position).getId()
                                                        );
                                                database.pengeluaranDao.delete(pengeluaran);
                                            }
                                        } catch (SQLException e) {
                                            // A failed delete keeps the row and the total.
                                            ErrorLogger.log(e);
                                            dialog.dismiss();
                                            return;
                                        }
                                        // The value is read from the row before it is removed;
                                        // with rows of 25 and 75 and a total of 100, deleting the
                                        // 25 row leaves 75.
                                        total -= items.get(position).getValue();
                                        items.remove(position);
                                        // Already inside a handler runnable, so updateEmptyView
                                        // here queues a further visibility update.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                totalText.setText(CurrencyUtils.getCurrencySymbol(context) + " " +
                                                        CurrencyFormatter.format(total));
                                                adapter.notifyDataSetChanged();
                                                updateEmptyView();
                                            }
                                        });
                                        dialog.dismiss();
                                    }
                                }
                        );
                        dialog.show();
                    }

                    @Override
                    public void onEditClick(final int position) {
                        // The record is reloaded by id from its table and shown in the matching
                        // dialog; after a save the range is reloaded from the calendars, so both
                        // total and order follow the edited value.
                        boolean isPemasukan = items.get(position).isPemasukan();
                        try {
                            if (isPemasukan) {
                                HomeFragment.showIncomeDialog(
                                        database.pemasukanDao.queryForId(items.get(position).getId()),
                                        ActivityHistorySpend.this,
                                        database,
                                        new HomeFragment.IncomeSavedListener() {
                                            @Override
                                            public void onIncomeSaved() {
                                                loadData(startCalendar.getTime(), endCalendar.getTime());
                                            }
                                        }
                                );
                            } else {
                                HomeFragment.showExpenseDialog(
                                        database.pengeluaranDao.queryForId(items.get(position).getId()),
                                        ActivityHistorySpend.this,
                                        database,
                                        new HomeFragment.ExpenseSavedListener() {
                                            @Override
                                            public void onExpenseSaved(Pengeluaran transaksi) {
                                                loadData(startCalendar.getTime(), endCalendar.getTime());
                                            }
                                        }
                                );
                            }
                        } catch (SQLException e) {
                            // On a failed lookup the stack trace is printed and no dialog is
                            // shown.
                            e.printStackTrace();
                        }
                    }
                }
        );

        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // MainActivity is launched first, then the default back handling closes this screen.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }
}
