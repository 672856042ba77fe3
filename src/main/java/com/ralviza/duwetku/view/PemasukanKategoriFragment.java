/*
 * Shows the income categories stored in the database as a list, and lets the user add one through
 * a name form or delete one after a yes/no confirmation. onCreate loads every row into the
 * categories list and builds the adapter over it, and onViewCreated binds the list, add button and
 * info text. Adding and deleting both change that same list, then post an adapter refresh and an
 * empty-state update through the handler. The views exist only after onViewCreated, so
 * updateEmptyState and the posted refreshes depend on it having run.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PemasukanKategoriFragment extends BaseFragment implements CategoryActionListener {
    /**
     * Replaced in onCreate by the query result; if that query throws, this empty list stays and
     * the screen shows the empty state.
     */
    public List<PemasukanKategori> categories = new ArrayList<PemasukanKategori>();

    public FinanceDatabaseHelper databaseHelper;
    public PemasukanKategoriAdapter adapter;
    public Context context;
    public Handler handler;
    public ListView listView;
    public TextView infoText;
    public ConfirmDialog formDialog;
    public FloatingActionButton addButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pemasukan_kategori, null);
    }

    @Override
    public void onDeleteClick(final int position) {
        // position is final, so the yes handler deletes whatever row sits at that index when it is
        // pressed.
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
                try {
                    // After a delete the whole list is reloaded from the database rather than
                    // trimmed locally. On an SQLException it is logged, the list is left as it
                    // was, and the dialog still closes.
                    databaseHelper.pemasukanKategoriDao.delete(categories.get(position));
                    reloadCategories();
                } catch (SQLException e) {
                    ErrorLogger.log(e);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onEditClick(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handler() binds to the looper of the thread running onCreate, the main thread, so its
        // posted runnables run on the UI thread.
        context = getContext();
        databaseHelper = new FinanceDatabaseHelper(context);
        handler = new Handler();

        try {
            categories = databaseHelper.pemasukanKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }

        // The adapter is built after the query, over the list instance that categories holds at
        // this point.
        adapter = new PemasukanKategoriAdapter(context, categories, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = view.findViewById(R.id.lv_main);
        addButton = view.findViewById(R.id.fab_add);
        infoText = view.findViewById(R.id.txt_info);

        listView.setAdapter(adapter);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormDialog();
            }
        });

        // Run once the views are bound, so the list or the info text is shown correctly from the
        // start.
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Zero categories shows the info text and hides the list; one or more does the reverse.
        if(categories.size() == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    infoText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    infoText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public final void reloadCategories() {
        try {
            // The query runs before the list is touched, so if it throws, the current contents
            // stay intact.
            List<PemasukanKategori> newQueryList = databaseHelper.pemasukanKategoriDao.queryForAll();

            // Refilled in place rather than replaced by newQueryList, so the list object the
            // adapter was given keeps the current rows.
            categories.clear();
            categories.addAll(newQueryList);

            // Posted before updateEmptyState posts its own runnable, so on the same handler the
            // refresh runs first.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

            updateEmptyState();
        } catch(SQLException e) {
            ErrorLogger.log(e);
        }
    }

    public final void showFormDialog() {
        // A new dialog is made on each call; the field holds the latest one, and its button
        // listeners dismiss that one.
        formDialog = new ConfirmDialog(context);

         View v = LayoutInflater.from(context).inflate(R.layout.fragment_kategori_dialog, null);

        formDialog.setView(v);

        final EditText editText = v.findViewById(R.id.edt_name);

        formDialog.setCancelable(true);
        formDialog.setNegativeButton(getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formDialog.dismiss();
            }
        });
        formDialog.setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length name is rejected here; a name of spaces passes, because
                // TextUtils.isEmpty checks only the length.
                if(TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(context, getString(R.string.dialog_must_have_hint), Toast.LENGTH_LONG).show();
                    // Keep the dialog open so a name can still be entered
                    return;
                } else {
                    PemasukanKategori kat = new PemasukanKategori();
                    kat.setName(editText.getText().toString());
                    try {
                        // After the insert the item is appended locally instead of reloaded, so it
                        // shows at the end of the list whatever order a later query returns.
                        databaseHelper.pemasukanKategoriDao.create(kat);
                        categories.add(kat);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                        updateEmptyState();
                    } catch (SQLException e) {
                        ErrorLogger.log(e);
                        // A failed insert keeps the form open.
                        Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Reached only when the name is non-empty and the insert succeeded.
                formDialog.dismiss();
            }
        });
        formDialog.show();
    }
}
