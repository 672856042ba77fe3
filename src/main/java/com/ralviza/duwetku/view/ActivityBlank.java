/*
 * Runs a screen with no content of its own that, right after creation, opens either an income
 * dialog or an expense dialog, chosen by the boolean "pemasukan" intent extra. Each dialog checks
 * its inputs, saves one record through the dbHelper DAOs and then finishes the activity; the
 * custom icon instead opens the full form screen. After an expense is saved, refreshTotals
 * recomputes this month's income and the share of it spent on needs and on wants.
 * showMessageDialog then warns when needs pass 50% or wants pass 30%, and it finishes the activity
 * itself once closed. The fields carry the month totals and category lists between these methods,
 * and onDestroy refreshes the widgets on every exit.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.ralviza.duwetku.MainActivity;
import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Kebutuhan;
import com.ralviza.duwetku.entity.Keinginan;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.Pengeluaran;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityBlank extends BaseActivity {
    public Handler handler;
    public Context context;
    public boolean isPemasukan = false;
    public FinanceDatabaseHelper dbHelper;
    /**
     * Sum of this month's income, set by refreshTotals; the limit checks are skipped while it is 0
     * or less.
     */
    public double totalBudget;
    /**
     * Month expenses as a percentage of totalBudget: 600 spent on needs against 1000 of income
     * gives 60.0.
     */
    public float kebutuhanPercent, keinginanPercent;
    public ArrayAdapter<Kebutuhan> kebutuhanAdapter;
    public ArrayAdapter<Keinginan> keinginanAdapter;
    /**
     * Replaced with fresh database rows each time the expense dialog opens, with an "other" entry
     * added at index 0.
     */
    public List<Kebutuhan> kebutuhanList = new ArrayList<>();
    public List<Keinginan> keinginanList = new ArrayList<>();

    /**
     * Builds a range over the current calendar month and reads income and the two expense sums for
     * it from dbHelper, storing the results in the fields above.
     */
    public final void refreshTotals() {
        Calendar s = Calendar.getInstance();
        Calendar e = Calendar.getInstance();

        // Only the day of month is moved, so both ends keep the current time of day;
        // getActualMaximum gives 28, 29, 30 or 31 to suit the month, so February is covered.
        s.set(Calendar.DAY_OF_MONTH, s.getActualMinimum(Calendar.DAY_OF_MONTH));
        e.set(Calendar.DAY_OF_MONTH, e.getActualMaximum(Calendar.DAY_OF_MONTH));

        totalBudget = dbHelper.sumIncome(s, e);

        double expenseKeinginan = dbHelper.sumWantExpenses(s, e);
        double expenseKebutuhan = dbHelper.sumNeedExpenses(s, e);

        // Double division never throws: with totalBudget at 0 the result is Infinity or NaN, which
        // is why the expense save checks totalBudget > 0 before comparing.
        kebutuhanPercent = Double
                .valueOf((expenseKebutuhan / totalBudget) * 100)
                .floatValue();
        keinginanPercent = Double
                .valueOf((expenseKeinginan / totalBudget) * 100)
                .floatValue();
    }


    /**
     * Quick income entry; the dialog cannot be cancelled, so only its buttons or the icon close
     * it, and each path finishes this otherwise empty activity.
     */
    public final void showPemasukanDialog() {

        final ConfirmDialog dialog = new ConfirmDialog(this);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_home_pemasukan_dialog, null);

        dialog.setView(dialogView);
        dialog.setCancelable(false);

        final EditText edtNominal = dialogView.findViewById(R.id.edt_nominal);
        final EditText edtDeskripsi = dialogView.findViewById(R.id.edt_deskripsi);

        ImageView btnCustom = dialogView.findViewById(R.id.img_custom);

        // Leaves the quick dialog for the full income screen, passing from_dialog, and closes this
        // activity so it does not stay behind it.
        btnCustom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(context, ActivityPemasukan.class);
                intent.putExtra("from_dialog", true);
                startActivity(intent);
                finish();
            }

        });

        dialog.setNegativeButton(getString(R.string.dialog_cancel),
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();

                        finish();

                    }
                });

        dialog.setPositiveButton(getString(R.string.dialog_save),
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        // The amount is checked before the description; each failed check shows a
                        // toast, moves focus to the field and returns, so the dialog stays open
                        // for correction.
                        if (!CurrencyFormatter.isAmount(edtNominal.getText().toString())) {
                            Toast.makeText(context,
                                    getString(R.string.dialog_income_nominal), Toast.LENGTH_LONG)
                                    .show();
                            edtNominal.requestFocus();
                            return;
                        }

                        if (TextUtils.isEmpty(edtDeskripsi.getText().toString())) {
                            Toast.makeText(context,
                                    getString(R.string.dialog_income_des), Toast.LENGTH_LONG)
                                    .show();
                            edtDeskripsi.requestFocus();
                            return;
                        }

                        Pemasukan pemasukan = new Pemasukan();
                        // The record is stamped with the moment Save is pressed.
                        pemasukan.setTanggal(Calendar.getInstance().getTime());
                        pemasukan.setDeskripsi(edtDeskripsi.getText().toString());
                        pemasukan.setValue(CurrencyFormatter.parse(edtNominal.getText().toString()));

                        try {
                            dbHelper.pemasukanDao.create(pemasukan);
                            // Recomputes totals after the insert; if the insert throws, the dialog
                            // stays open.
                            refreshTotals();
                        } catch (SQLException e1) {
                            ErrorLogger.log(e1);
                            Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Reached only after the insert succeeded, because the catch block
                        // returns.
                        dialog.dismiss();
                        finish();
                    }
                });

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base context serves inflation, toasts and intents, while the dialogs themselves are
        // built on this activity.
        context = getBaseContext();

        dbHelper = new FinanceDatabaseHelper(context);
        handler = new Handler();

        setContentView(R.layout.activity_blank);

        // A missing extra counts as false, so the expense dialog is the default.
        isPemasukan = getIntent().getBooleanExtra("pemasukan", false);

        // Posting to the handler defers the dialog until after onCreate has returned.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (isPemasukan)
                    showPemasukanDialog();
                else
                    showPengeluaranDialog();
            }

        });
    }

    @Override
    public void onDestroy() {
        // Widgets are refreshed on every exit, whether a record was saved, the entry was cancelled
        // or the full form was opened.
        MainActivity.refreshWidgets(getBaseContext());
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }


    /**
     * Closes the activity once the message is acknowledged; the expense save relies on this
     * instead of finishing by itself.
     */
    public final void showMessageDialog(String message){
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        // Back or a tap outside closes the message as OK does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Loads the need and want categories, builds the expense dialog and, on save, may delete the
     * chosen category and warn when a spending limit is passed.
     */
    public final void showPengeluaranDialog() {
        try {
            kebutuhanList = dbHelper.kebutuhanDao.queryForAll();
            keinginanList = dbHelper.keinginanDao.queryForAll();

            // add other to first
            kebutuhanList.add(0, new Kebutuhan(getString(R.string.dialog_other)));
            keinginanList.add(0, new Keinginan(getString(R.string.dialog_other), 0D));

        } catch (SQLException e) {
            // The failure is only logged; the lists then keep whatever was assigned before the
            // query that threw, and the "other" entries are not added.
            ErrorLogger.log(e);
        }

        final ConfirmDialog dialog = new ConfirmDialog(this);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_home_pengeluaran_dialog, null);


        dialog.setView(dialogView);
        dialog.setCancelable(false);


        final EditText edtNominal = dialogView.findViewById(R.id.edt_nominal);
        final EditText edtDeskripsi = dialogView.findViewById(R.id.edt_deskripsi);
        final RadioButton rdNeed = dialogView.findViewById(R.id.rd_kebutuhan);
        final RadioButton rdWant = dialogView.findViewById(R.id.rd_keinginan);
        ImageView btnCustom = dialogView.findViewById(R.id.img_custom);

        final Spinner spnKategori = dialogView.findViewById(R.id.spn_kategori);

        // The adapters wrap the lists themselves, so spinner positions match list indexes and
        // index 0 is "other".
        kebutuhanAdapter = new ArrayAdapter<>(context, R.layout.txt_popup, kebutuhanList);
        keinginanAdapter = new ArrayAdapter<>(context, R.layout.txt_popup, keinginanList);

        // The spinner starts on the needs list.
        spnKategori.setAdapter(kebutuhanAdapter);

        btnCustom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(context, ActivityPegeluaran.class);
                intent.putExtra("from_dialog", true);
                startActivity(intent);
                finish();
            }

        });

        //need
        rdNeed
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // When the choice switches between the two radio buttons, both listeners
                        // fire and agree: turning rdNeed off selects keinginanAdapter, and turning
                        // rdWant on selects it too.
                        spnKategori.setAdapter(isChecked ? kebutuhanAdapter : keinginanAdapter);

                    }
                });
        //want
        rdWant
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        spnKategori.setAdapter(isChecked ? keinginanAdapter : kebutuhanAdapter);

                    }
                });


        spnKategori.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position 0 is the "other" entry, which needs a typed description; a
                        // saved category hides the field because its name becomes the description.
                        if (i == 0) {
                            edtDeskripsi.setVisibility(View.VISIBLE);
                        } else {
                            edtDeskripsi.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        dialog.setNegativeButton(getString(R.string.dialog_cancel),
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();

                    }
                });

        dialog.setPositiveButton(getString(R.string.dialog_save),
                new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        if (!CurrencyFormatter.isAmount(edtNominal.getText().toString())) {
                            Toast.makeText(context,
                                    getString(R.string.dialog_out_nominal), Toast.LENGTH_LONG)
                                    .show();
                            edtNominal.requestFocus();
                            return;
                        }

                        // A description is required only when "other" is selected.
                        if (spnKategori.getSelectedItemPosition() == 0 && TextUtils.isEmpty(edtDeskripsi.getText().toString())) {
                            Toast.makeText(context, getString(R.string.dialog_out_des), Toast.LENGTH_LONG)
                                    .show();
                            edtDeskripsi.requestFocus();
                            return;
                        }

                        Pengeluaran pengeluaran = new Pengeluaran();
                        // The need or want flag follows rdNeed alone.
                        pengeluaran.setKebutuhan(rdNeed.isChecked());

                        if (spnKategori.getSelectedItemPosition() == 0) {
                            pengeluaran.setDeskripsi(edtDeskripsi.getText().toString());
                        } else {
                            // The description is the selected entry's toString text.
                            pengeluaran.setDeskripsi(
                                    spnKategori.getSelectedItem().toString()
                            );

                            if (rdNeed.isChecked()) {
                                Kebutuhan kebutuhan = (Kebutuhan) spnKategori.getSelectedItem();
                                // Boolean.TRUE.equals treats a null permanen as not permanent, so
                                // such a need entry is deleted once used, while a permanent one
                                // stays in the list.
                                if (!Boolean.TRUE.equals(kebutuhan.getPermanen())) {
                                    try {
                                        dbHelper.kebutuhanDao.delete(kebutuhan);
                                    } catch (SQLException e) {
                                        ErrorLogger.log(e);
                                    }
                                }
                            } else {
                                Keinginan keinginan = (Keinginan) spnKategori.getSelectedItem();
                                // A want entry is always deleted once it is used for an expense; a
                                // failed delete is only logged and the expense is still saved.
                                try {
                                    dbHelper.keinginanDao.delete(keinginan);
                                } catch (SQLException e) {
                                    ErrorLogger.log(e);
                                }
                            }

                        }

                        pengeluaran.setValue(CurrencyFormatter
                                .parse(edtNominal.getText().toString()));
                        pengeluaran.setTanggal(Calendar.getInstance().getTime());

                        // Set when a warning dialog is shown; that dialog then finishes the
                        // activity, so this one only dismisses.
                        boolean limitMessageShown = false;
                        try {
                            dbHelper.pengeluaranDao.create(pengeluaran);

                            refreshTotals();
                            // Example: with income 1000, need expenses totalling 510 give 51.0,
                            // which passes 50 and warns; want expenses of 310 give 31.0, which
                            // passes 30 and warns.
                            if (totalBudget > 0) {
                                if (pengeluaran.getKebutuhan()) {
                                    if(kebutuhanPercent > 50) {
                                        limitMessageShown = true;
                                        showMessageDialog(getString(R.string.dialog_must_have_limit));
                                    }
                                } else {
                                    if(keinginanPercent > 30) {
                                        limitMessageShown = true;
                                        showMessageDialog(getString(R.string.dialog_want_limit));
                                    }
                                }

                            }
                        } catch (SQLException e1) {
                            ErrorLogger.log(e1);
                            Toast.makeText(context, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                            return;
                        }
                        dialog.dismiss();
                        // Without a warning the activity ends here; with one it stays open until
                        // the message is closed.
                        if(!limitMessageShown) {
                            finish();
                        }
                    }

                });
        dialog.show();
    }

}
