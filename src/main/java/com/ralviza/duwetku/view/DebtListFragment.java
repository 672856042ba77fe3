/*
 * Shows the stored debt records in a list, optionally narrowed to a date range chosen through two
 * date pickers. onCreate loads every record, reads the total and builds the adapter, and
 * onViewCreated then wires the views, pickers and add button to it. On each resume the list is
 * reloaded: filtered when both date fields hold text, otherwise in full. Every reload clears and
 * refills the one debts list handed to the adapter, then posts notifyDataSetChanged and the
 * empty-state switch through the handler. Row actions from the adapter open a detail dialog or a
 * delete confirmation.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Hutang;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.j256.ormlite.stmt.QueryBuilder;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DebtListFragment extends BaseFragment  implements ListActionListener {
    public ListView listView;
    public DebtAdapter adapter;
    /**
     * Starts empty and stays empty if the first query in onCreate fails. Reloads refill this same
     * object in place rather than assigning a new list, because it is the one given to the
     * adapter.
     */
    public List<Hutang> debts = new ArrayList<Hutang>();
    public Handler handler;
    public FinanceDatabaseHelper databaseHelper;
    public TextView emptyText;
    public FloatingActionButton addButton;
    public Context context;
    /**
     * Read once in onCreate and passed to the adapter; reloads and deletes do not recompute it.
     */
    public Double totalAmount;
    public TextView startDateText;
    public TextView endDateText;
    /**
     * These hold the last picked dates so each picker reopens on them. Both start at the current
     * date, set in onCreate.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the root's layout params are not resolved against the container.
        return inflater.inflate(R.layout.fragment_hutang, null);
    }

    @Override
    public void onViewCreated(View fragmentView,  Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);
        listView = fragmentView.findViewById(R.id.lv_main);
        addButton = fragmentView.findViewById(R.id.fab_add);
        emptyText = fragmentView.findViewById(R.id.txt_info);
        startDateText = fragmentView.findViewById(R.id.tgl_awal);
        endDateText = fragmentView.findViewById(R.id.tgl_akhir);
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presets the picker from startCalendar; the chosen date arrives in
                // startDateSetListener.
                DatePickerDialog.newInstance(startDateSetListener, startCalendar.get(Calendar.YEAR),
                        startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogawal");
            }
        });
        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.newInstance(endDateSetListener, endCalendar.get(Calendar.YEAR),
                        endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), "Datepickerdialogakhir");
            }
        });

        // The adapter was built in onCreate, which runs before this method.
        listView.setAdapter(adapter);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On returning from the editor, onResume reloads the list, so a new record
                // appears.
                Intent editorIntent = new Intent(context, ActivityHutang.class);
                startActivity(editorIntent);
            }
        });
        updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A filter counts as active only when both fields hold text. Otherwise the full list is
        // loaded, which also blanks both fields.
        if(endDateText.getText().length() > 0 && startDateText.getText().length() > 0){
            // The end date is taken up to 23:59 so that the whole last day is included
            loadDebtsBetween(DateUtils.parseDate(startDateText.getText().toString()),
                    DateUtils.parseDateTime(endDateText.getText().toString(), "23:59"));
        } else {
            loadAllDebts();
        }
        // The load methods already do this on success. This call also covers a failed query, where
        // the list keeps its earlier contents.
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is used as the context for the database helper, the intents and the
        // dialogs.
        context = getActivity();
        databaseHelper = new FinanceDatabaseHelper(context);
        handler = new Handler();
        // On SQLException the error is logged and debts keeps its empty initial list.
        try {
            debts = databaseHelper.hutangDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        totalAmount = databaseHelper.getTotalAmount();
        adapter = new DebtAdapter(context, debts, totalAmount, this);
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
    }

    /**
     * The choice uses the list size at the time of the call. The visibility change itself is
     * posted, so it runs later on the thread whose looper the handler was created on, in onCreate.
     */
    public final void updateEmptyState() {
        if (debts.size() == 0) {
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

    public DatePickerDialog.OnDateSetListener startDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int month, int day) {
            // The picker's month is zero-based. Picking March gives month 2, stored as-is in the
            // Calendar but formatted as 3 for the text.
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, month);
            startCalendar.set(Calendar.DAY_OF_MONTH, day);
            startDateText.setText(DateUtils.formatDate(year, month + 1, day));
            // The filter is applied only once an end date exists. Until then, picking a start date
            // just records it.
            if (endDateText.getText().length() > 0) {
                loadDebtsBetween(DateUtils.parseDate(startDateText.getText().toString()), DateUtils.parseDateTime(endDateText.getText().toString(), "23:59"));

            }
        }
    };
    public DatePickerDialog.OnDateSetListener endDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int month, int day) {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, month);
            endCalendar.set(Calendar.DAY_OF_MONTH, day);
            endDateText.setText(DateUtils.formatDate(year, month + 1, day));
            // Same rule from the other side: the range is queried only when a start date is
            // already set.
            if (startDateText.getText().toString().length() > 0) {
                loadDebtsBetween(DateUtils.parseDate(startDateText.getText().toString()), DateUtils.parseDateTime(endDateText.getText().toString(), "23:59"));

            }
        }
    };

    public final void loadDebtsBetween(Date start, Date end) {

        // A new builder is taken on each call so a previous where clause is not carried over.
        // BETWEEN includes both bounds, so with the 23:59 end, records up to that minute of the
        // end day match.
        QueryBuilder<Hutang, Integer> queryDebtsBetween = databaseHelper.hutangDao.queryBuilder();
        try {
            queryDebtsBetween.where().between("tanggal", start, end);
            List<Hutang> found = databaseHelper.hutangDao.query(queryDebtsBetween.prepare());
            // The list is refilled in place so the adapter sees the new rows once notified.
            debts.clear();
            debts.addAll(found);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

            // This runs after the refill, so the size check sees the filtered count.
            updateEmptyState();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
    }

    public final void loadAllDebts() {
        // Blanking the fields, posted to the handler, makes the next onResume load everything
        // instead of reapplying an old range.
        handler.post(new Runnable() {
            @Override
            public void run() {
                endDateText.setText("");
                startDateText.setText("");
            }
        });
        try {
            // On SQLException the list is neither cleared nor refilled, so the previous rows stay
            // shown.
            List<Hutang> newDebts = databaseHelper.hutangDao.queryForAll();
            debts.clear();
            debts.addAll(newDebts);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

            updateEmptyState();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void showDebtDetail(int position) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(debts.get(position).getDes());
        String info = getString(R.string.debt_summary_total) + " : "
                + CurrencyUtils.getCurrencySymbol(context) + " "
                + CurrencyFormatter.format(debts.get(position).getValue().doubleValue())
                + "\n" + getString(R.string.debt_summary_date)
                + " : "
                + DateUtils.formatForDisplay(debts.get(position).getTanggal())
                + "\n";
        // Monthly debts show the stored reminder value as-is. Others show the due date formatted
        // for display.
        if(debts.get(position).isBulanan()) {
            info += getString(R.string.debt_summary_info) + " " + debts.get(position).getTanggal_pengingat();
        } else {
            info += getString(R.string.debt_summary_info2) + " " + DateUtils.formatForDisplay(debts.get(position).getTempo());
        }
        dialog.setMessage(info);
        dialog.setPositiveButton(R.string.debt_summary_dialog_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void confirmDelete(final int position) {
        // The record is looked up by position only when "yes" is pressed, so the list must not
        // change while the dialog is open.
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(getString(R.string.dialog_sure));
        dialog.setNegativeButton(getString(R.string.dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The reminder is cancelled before the row is deleted, while the entity is
                    // still at this position; loadAllDebts then reloads everything and clears any
                    // date filter.
                    DebtReminders.cancelReminder(debts.get(position));
                    // The row is deleted using the entity still held in the list. loadAllDebts
                    // then replaces the contents, which shifts the positions.
                    databaseHelper.hutangDao.delete(debts.get(position));
                    loadAllDebts();
                } catch (SQLException e) {
                    ErrorLogger.log(e);
                }
                // The dialog is dismissed whether the delete succeeded or threw.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
