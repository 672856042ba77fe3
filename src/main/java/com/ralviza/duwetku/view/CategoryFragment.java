/*
 * Lists the stored expense categories, adds new ones through a name dialog and deletes one after a
 * yes/no confirmation. onCreate must run before onViewCreated, because it creates the database
 * helper, the handler, the loaded list and the adapter that the view setup then uses. The one
 * items list is given to the adapter and is changed in place by reload and add. Each change posts
 * notifyDataSetChanged on the handler and then calls updateEmptyState, which shows either the
 * empty message or the list.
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
import com.ralviza.duwetku.entity.PengeluaranKategori;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment implements CategoryActionListener {
    public ListView pengeluaranKategoriList;
    public Context context;
    /**
     * Opened in onCreate; every query, insert and delete in this class goes through its
     * pengeluaranKategoriDao.
     */
    public FinanceDatabaseHelper databaseHelper;

    public TextView emptyInfoTextView;

    public CategoryAdapter categoryAdapter;

    /**
     * Starts empty, so if the first query fails the fragment still runs and shows the empty
     * message.
     */
    public List<PengeluaranKategori> items = new ArrayList<>();

    public FloatingActionButton floatingActionButton;

    public Handler handler;

    public ConfirmDialog confirmDialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_pengeluaran_kategori, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.pengeluaranKategoriList = view.findViewById(R.id.lv_main);
        this.floatingActionButton = view.findViewById(R.id.fab_add);
        this.emptyInfoTextView = view.findViewById(R.id.txt_info);
        // The adapter already exists here because onCreate built it before the view was created.
        this.pengeluaranKategoriList.setAdapter(this.categoryAdapter);
        this.floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryFragment.this.showAddDialog();
            }
        });
        // Sets the first visibility from whatever onCreate loaded.
        updateEmptyState();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getContext();
        this.databaseHelper = new FinanceDatabaseHelper(this.context);
        // A Handler made with no looper binds to the current thread's looper; onCreate runs on the
        // main thread, so every posted runnable later touches views on that thread.
        this.handler = new Handler();
        try {
            this.items = this.databaseHelper.pengeluaranKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        // The adapter gets this same list object and this fragment as its action listener, which
        // routes row delete and edit taps back here.
        this.categoryAdapter = new CategoryAdapter(this.context, this.items, this);
    }

    /**
     * The size is checked when this is called, but the visibility change runs later, when the
     * posted runnable runs.
     */
    public final void updateEmptyState() {
        if (this.items.size() == 0) {
            this.handler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      // Only one of the message and the list shows at a time.
                                      CategoryFragment.this.emptyInfoTextView.setVisibility(View.VISIBLE);
                                      CategoryFragment.this.pengeluaranKategoriList.setVisibility(View.GONE);
                                  }
                              }
            );
        } else {
            this.handler.post(new Runnable() {
                                  @Override
                                  public void run() {
                                      CategoryFragment.this.emptyInfoTextView.setVisibility(View.GONE);
                                      CategoryFragment.this.pengeluaranKategoriList.setVisibility(View.VISIBLE);
                                  }
                              }
            );
        }
    }

    /**
     * Rebuilds the list from the table instead of patching it, so after a delete the rows again
     * match the database.
     */
    public final void reloadCategories() {
        try {
            List<PengeluaranKategori> stored = this.databaseHelper.pengeluaranKategoriDao.queryForAll();
            // Clears and refills rather than assigning a new list, so the list object handed to
            // the adapter stays the one being changed.
            this.items.clear();
            this.items.addAll(stored);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    CategoryFragment.this.categoryAdapter.notifyDataSetChanged();
                }
            });
            updateEmptyState();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
    }

    public final void showAddDialog() {
        // Kept in a field so the button listeners can dismiss it; each call replaces the dialog
        // held before.
        this.confirmDialog = new ConfirmDialog(this.context);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.fragment_kategori_dialog, null);
        this.confirmDialog.setView(dialogView);
        final EditText editText = dialogView.findViewById(R.id.edt_name);
        this.confirmDialog.setCancelable(true);
        this.confirmDialog.setNegativeButton(getString(R.string.dialog_cancel) , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryFragment.this.confirmDialog.dismiss();
            }
        });
        this.confirmDialog.setPositiveButton(getString(R.string.dialog_ok) , new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true only for zero length, so a name made only of spaces is
                // saved; an empty name shows a hint and the dialog stays open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.dialog_must_have_hint), Toast.LENGTH_LONG ).show();
                } else {
                    PengeluaranKategori pengeluaranKategori = new PengeluaranKategori();
                    pengeluaranKategori.setName(editText.getText().toString());
                    try {
                        // The row is added to the list only after the insert succeeds, so a failed
                        // insert never puts an unsaved category on screen.
                        CategoryFragment.this.databaseHelper.pengeluaranKategoriDao.create(pengeluaranKategori);
                        CategoryFragment.this.items.add(pengeluaranKategori);
                        CategoryFragment.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                               CategoryFragment.this.categoryAdapter.notifyDataSetChanged();
                           }
                        });
                        CategoryFragment.this.updateEmptyState();
                    } catch (SQLException e) {
                        ErrorLogger.log(e);
                        // A failed insert keeps the form open.
                        Toast.makeText(CategoryFragment.this.context, CategoryFragment.this.getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only on success, because the catch block returns first.
                    CategoryFragment.this.confirmDialog.dismiss();
                }
            }
        });
        this.confirmDialog.show();
    }


    /**
     * position indexes into items, the list shared with the adapter.
     */
    @Override
    public void onDeleteClick(final int position) {
        // A local dialog, separate from the add dialog's field, so a delete prompt never replaces
        // the add dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this.context);
        confirmDialog.setMessage(getString(R.string.dialog_sure));
        confirmDialog.setNegativeButton(getString(R.string.dialog_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setPositiveButton(getString(R.string.dialog_yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The item is looked up when Yes is pressed, not when the prompt opened, so a
                    // list changed in between would give a different category.
                    CategoryFragment.this.databaseHelper.pengeluaranKategoriDao.delete(CategoryFragment.this.items.get(position));
                    CategoryFragment.this.reloadCategories();
                } catch (SQLException e) {
                    ErrorLogger.log(e);
                }
                // The prompt closes whether or not the delete failed; a failure is only logged.
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void onEditClick(int i) {
    }
}
