/*
 * Home screen showing this period's income, day, week and month expense totals, savings (income
 * minus month expenses) and an optional overall balance, with dialogs to add or edit income and
 * expense entries. onCreate opens the FinanceDatabaseHelper that every query uses, and onDestroy
 * closes it. onViewCreated binds the views and wires the buttons; refreshTotals writes to those
 * views, so it needs them bound first. The static dialogs save entries through the database DAOs
 * and report success through listener callbacks. Here those callbacks refresh totals, recompute
 * need and want percentages, and can warn when a share passes its limit.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.entity.PengeluaranKategori;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * Opened in onCreate and closed in onDestroy; every query here must run between those two
     * calls.
     */
    public FinanceDatabaseHelper financeDatabase;

    public FloatingActionButton incomeFab, expenseFab;

    public TextView incomeText, dayExpenseText, weekExpenseText, monthExpenseText, savingsText, savingsTotalText, savingsTotalInfoText;

    public Context context;

    /**
     * Written by refreshTotals and read both by the Runnable it posts and by the expense save
     * listener.
     */
    public double incomeTotal = 0, dayExpenseTotal = 0, weekExpenseTotal = 0, monthExpenseTotal = 0, savingsTotal, savingsBalance = 0;

    /**
     * Created in onCreate, so it posts to the thread that ran onCreate; refreshTotals sends its
     * view updates through it.
     */
    public Handler handler;

    public ImageView moreIncomeImage, moreExpenseImage;

    /**
     * Shares of this period's income, in percent; set only by updatePercentages, so they stay 0
     * until the first save.
     */
    public float mustHavePercent, wantPercent;

    /**
     * Show dialog to add or edit an income entry
     */
    public static void showIncomeDialog(final Pemasukan pemasukanLama, final Context context, final FinanceDatabaseHelper database, final IncomeSavedListener incomeSavedListener) {
        final ConfirmDialog customDialog = new ConfirmDialog(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(R.layout.fragment_home_pemasukan_dialog, null);
        customDialog.setView(dialogLayout);

        final EditText nominalEdit = dialogLayout.findViewById(R.id.edt_nominal);
        final EditText deskripsiEdit = dialogLayout.findViewById(R.id.edt_deskripsi);
        final Spinner kategoriSpn = dialogLayout.findViewById(R.id.spn_kategori);
        final ImageView customImg = dialogLayout.findViewById(R.id.img_custom);

        List<PemasukanKategori> incomeCategories = new ArrayList<>();
        try {
            // The default category is appended last so the selection below starts on it. If
            // queryForAll throws, the list stays empty and no default is added.
            incomeCategories = database.pemasukanKategoriDao.queryForAll();
            incomeCategories.add(new PemasukanKategori(context.getString(R.string.category_income_def)));
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }

        final ArrayAdapter<PemasukanKategori> kategoriAdapter = new ArrayAdapter<PemasukanKategori>(context, R.layout.txt_popup, incomeCategories);
        kategoriSpn.setAdapter(kategoriAdapter);
        // Preselects the appended default category, which sits at the last index.
        kategoriSpn.setSelection(incomeCategories.size() - 1);

        // Editing mode: the fields are filled from the existing entry. Hiding customImg also means
        // the save handler keeps the entry's date.
        if (pemasukanLama != null) {
            customImg.setVisibility(View.GONE);
            nominalEdit.setText(CurrencyFormatter.format(pemasukanLama.getValue()));
            deskripsiEdit.setText(pemasukanLama.getDeskripsi());
            // Category names are matched case-insensitively; if none matches, the default stays
            // selected.
            for (int i = 0; i < incomeCategories.size(); i++) {
                if (incomeCategories.get(i).getName()
                        .equalsIgnoreCase(pemasukanLama.getKategori())) {
                    kategoriSpn.setSelection(i);
                    break;
                }
            }
        }

        customImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before switching to the full income screen, which is
                // launched with a from_dialog extra.
                customDialog.dismiss();
                final Intent intent = new Intent(context, ActivityPemasukan.class);
                intent.putExtra("from_dialog", true);
                context.startActivity(intent);
            }
        });

        customDialog.setNegativeButton(context.getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.setPositiveButton(context.getString(R.string.dialog_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An amount that CurrencyFormatter.parse can't read, an empty one included, is
                // rejected.
                if (!CurrencyFormatter.isAmount(nominalEdit.getText().toString())) {
                    Toast.makeText(context, context.getString(R.string.dialog_income_nominal), Toast.LENGTH_LONG).show();
                    nominalEdit.requestFocus();
                    return;
                }
                Pemasukan newIncome = null;
                if(pemasukanLama == null){
                    newIncome = new Pemasukan();
                } else {
                    // When editing, the passed-in object itself is changed, so the caller's
                    // instance carries the new values even if the save below fails.
                    newIncome = pemasukanLama;
                }
                // customImg is hidden only when editing, so the current time is stamped as the
                // date only for a new entry.
                if (customImg.getVisibility() == View.VISIBLE) {
                    newIncome.setTanggal(Calendar.getInstance().getTime());
                }
                newIncome.setDeskripsi(deskripsiEdit.getText().toString());
                newIncome.setValue(CurrencyFormatter.parse(nominalEdit.getText().toString()));
                // The category is stored as the selected item's text, which is the name the edit
                // path matches against later.
                newIncome.setKategori(kategoriSpn.getSelectedItem().toString());
                try {
                    // createOrUpdate inserts a new entry or updates the existing one; the listener
                    // runs only after the write succeeds.
                    database.pemasukanDao.createOrUpdate(newIncome);
                    if (incomeSavedListener != null) {
                        incomeSavedListener.onIncomeSaved();
                    }
                } catch (SQLException e) {
                    ErrorLogger.log(e);
                    // The dialog stays open when the save throws.
                    Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog closes only on a successful save.
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    /**
     * Plain message dialog with a single OK button; it can also be dismissed with back.
     */
    public final void showMessage(String message) {
        ConfirmDialog customDialog = new ConfirmDialog(context);
        customDialog.setMessage(message);
        customDialog.setCancelable(true);

        customDialog.setPositiveButton(getString(R.string.dialog_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Show dialog to add or edit an expense entry
     */
    public static void showExpenseDialog(
            final Pengeluaran pengeluaranLama,
            final Context context,
            final FinanceDatabaseHelper database,
            final ExpenseSavedListener expenseSaveListener) {
        List<PengeluaranKategori> expenseCategories = new ArrayList<>();
        try {
            expenseCategories = database.pengeluaranKategoriDao.queryForAll();
            // As in the income dialog, the appended default is the last item and the initial
            // selection; a failed query leaves the list empty.
            expenseCategories.add(new PengeluaranKategori(context.getString(R.string.category_income_def)));
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }

        final ConfirmDialog customDialog = new ConfirmDialog(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(R.layout.fragment_home_pengeluaran_dialog, null);
        customDialog.setView(dialogLayout);

        final EditText nominalEdit = dialogLayout.findViewById(R.id.edt_nominal);
        final EditText deskripsiEdit = dialogLayout.findViewById(R.id.edt_deskripsi);
        final RadioButton kebutuhanRadio = dialogLayout.findViewById(R.id.rd_kebutuhan);
        final RadioButton keinginanRadio = dialogLayout.findViewById(R.id.rd_keinginan);
        final Spinner kategoriSpn = dialogLayout.findViewById(R.id.spn_kategori);
        final ImageView customImg = dialogLayout.findViewById(R.id.img_custom);


        final ArrayAdapter<PengeluaranKategori> kategoriAdapter = new ArrayAdapter<PengeluaranKategori>(context, R.layout.txt_popup, expenseCategories);
        kategoriSpn.setAdapter(kategoriAdapter);
        kategoriSpn.setSelection(expenseCategories.size() - 1);

        if (pengeluaranLama != null) {
            customImg.setVisibility(View.GONE);
            nominalEdit.setText(CurrencyFormatter.format(pengeluaranLama.getValue()));
            deskripsiEdit.setText(pengeluaranLama.getDeskripsi());
            // The stored need flag picks which of the two radios is checked.
            if (pengeluaranLama.getKebutuhan()) {
                kebutuhanRadio.setChecked(true);
            } else {
                keinginanRadio.setChecked(true);
            }
            for (int i = 0; i < expenseCategories.size(); i++) {
                if (expenseCategories.get(i).getName().equalsIgnoreCase(pengeluaranLama.getKategori())) {
                    kategoriSpn.setSelection(i);
                    break;
                }
            }
        }

        customImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                final Intent intent = new Intent(context, ActivityPegeluaran.class);
                intent.putExtra("from_dialog", true);
                context.startActivity(intent);
            }
        });

        customDialog.setNegativeButton(context.getString(R.string.dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.setPositiveButton(context.getString(R.string.dialog_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CurrencyFormatter.isAmount(nominalEdit.getText().toString())) {
                    Toast.makeText(context, context.getString(R.string.dialog_out_nominal), Toast.LENGTH_LONG).show();
                    nominalEdit.requestFocus();
                    return;
                }

                Pengeluaran pengeluaran = null;

                if(pengeluaranLama == null){
                    pengeluaran = new Pengeluaran();
                } else {
                    // Editing changes the caller's object directly, before the save is attempted.
                    pengeluaran = pengeluaranLama;
                }

                // The entry is saved as a need only if the need radio is checked; any other state
                // saves it as a want.
                pengeluaran.setKebutuhan(kebutuhanRadio.isChecked());
                pengeluaran.setDeskripsi(deskripsiEdit.getText().toString());
                pengeluaran.setKategori(kategoriSpn.getSelectedItem().toString());
                pengeluaran.setValue(CurrencyFormatter.parse(nominalEdit.getText().toString()));
                // Only new entries, where customImg is still visible, get the current time as
                // their date.
                if (customImg.getVisibility() == View.VISIBLE) {
                    pengeluaran.setTanggal(Calendar.getInstance().getTime());
                }
                try {
                    database.pengeluaranDao.createOrUpdate(pengeluaran);
                    if (expenseSaveListener != null) {
                        // The listener receives the saved entry so it can tell need from want when
                        // deciding on a warning.
                        expenseSaveListener.onExpenseSaved(pengeluaran);
                    }
                } catch (SQLException e) {
                    ErrorLogger.log(e);
                    Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Totals are recomputed every time the fragment resumes, so entries added on other screens
        // show up.
        refreshTotals();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        incomeText = view.findViewById(R.id.txt_pemasukan);
        dayExpenseText = view.findViewById(R.id.txt_pengeluaran1);
        weekExpenseText = view.findViewById(R.id.txt_pengeluaran2);
        monthExpenseText = view.findViewById(R.id.txt_pengeluaran3);
        savingsText = view.findViewById(R.id.txt_simpanan);
        savingsTotalText = view.findViewById(R.id.txt_simpanan_total);
        savingsTotalInfoText = view.findViewById(R.id.txt_simpanan_total_infoo);
        incomeFab = view.findViewById(R.id.fab_pemasukan);
        expenseFab = view.findViewById(R.id.fab_pengeluaran);
        moreIncomeImage = view.findViewById(R.id.img_more_income);
        moreExpenseImage = view.findViewById(R.id.img_more_expense);

        moreIncomeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the history screen is launched, the hosting activity is finished.
                Intent intent = new Intent(getActivity(), ActivityHistoryIncome.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        moreExpenseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityHistorySpend.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        /*
        IncomeSavedListener untuk refresh total semua jika ada penyimpanan persenan
         */
        incomeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context field, set in onCreate, is the hosting activity.
                showIncomeDialog(null,context, financeDatabase, new IncomeSavedListener() {
                    @Override
                    public void onIncomeSaved() {
                        // After a save, the totals and then the percentages are recomputed.
                        refreshTotals();
                        updatePercentages();
                    }
                });
            }
        });

        expenseFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpenseDialog(null,context, financeDatabase, new ExpenseSavedListener() {
                    @Override
                    public void onExpenseSaved(Pengeluaran pengeluaran) {
                        refreshTotals();
                        updatePercentages();

                        // Warnings need a positive income total. A need entry warns when needs
                        // exceed 50% of income; a want entry warns when wants exceed 30%.
                        // Otherwise the method returns silently. For example, with income
                        // 1,000,000 and needs 600,000, the share is 60%, so the must-have warning
                        // is shown.
                        if (incomeTotal > 0) {
                            int stringRes = R.string.dialog_want_limit;
                            if (pengeluaran.getKebutuhan()) {
                                if (mustHavePercent > 50f) {
                                    stringRes = R.string.dialog_must_have_limit;
                                } else {
                                    return;
                                }
                            } else if (!(wantPercent > 30f)) {
                                return;
                            }
                            showMessage(getString(stringRes));
                        }
                    }
                });
            }
        });
        // Fills the labels once as soon as they are bound.
        refreshTotals();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // The handler is tied to the thread running onCreate, which is where refreshTotals' view
        // updates end up.
        handler = new Handler();

        financeDatabase = new FinanceDatabaseHelper(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the database here ends all queries; nothing may use it after onDestroy.
        financeDatabase.close();
    }

    public final void updatePercentages() {
        // Index 0 is the start and index 1 the end of the default range around now; the same range
        // is used for all three sums.
        Calendar mulaiBulanSkrg = DateUtils.getDefaultRange(Calendar.getInstance(), Calendar.getInstance())[0];
        Calendar selesaiBulanSkrg = DateUtils.getDefaultRange(Calendar.getInstance(), Calendar.getInstance())[1];

        double incomeMonth = financeDatabase.sumIncome(mulaiBulanSkrg, selesaiBulanSkrg);
        double wantMonth = financeDatabase.sumWantExpenses(mulaiBulanSkrg, selesaiBulanSkrg);
        double mustHaveMonth = financeDatabase.sumNeedExpenses(mulaiBulanSkrg, selesaiBulanSkrg);

        // Percent equals part divided by income times 100. For example, needs of 300,000 out of
        // 1,000,000 give 30.0. With zero income the double division gives NaN or Infinity instead
        // of throwing; the save listener compares these values only when incomeTotal > 0.
        mustHavePercent = Double.valueOf((mustHaveMonth / incomeMonth) * 100).floatValue();
        wantPercent = Double.valueOf((wantMonth / incomeMonth) * 100).floatValue();
    }

    public final void refreshTotals() {
        final Calendar startCurrent = Calendar.getInstance();
        final Calendar endCurrent = Calendar.getInstance();

        // The day total is queried with two current-time Calendars as start and end; the same pair
        // then feeds getDefaultRange.
        dayExpenseTotal = financeDatabase.sumExpense(startCurrent, endCurrent);

        final Calendar[] monthRange = DateUtils.getDefaultRange(startCurrent,endCurrent);
        final Calendar start = monthRange[0];
        final Calendar end = monthRange[1];

        incomeTotal = financeDatabase.sumIncome(start, end);
        monthExpenseTotal = financeDatabase.sumExpense(start, end);
        // Savings are income minus expenses for the same range. For example, 5,000,000 - 3,200,000
        // = 1,800,000; the result goes negative when expenses exceed income.
        savingsBalance = incomeTotal - monthExpenseTotal;

        // The week label's total comes from MonthRange's start and end rather than from the range
        // above.
        weekExpenseTotal = financeDatabase.sumExpense(MonthRange.getStart(), MonthRange.getEnd());

        // The overall balance does not depend on any date range.
        savingsTotal = financeDatabase.getTotalBalance();

        // View writes are posted to the handler, so they run on its thread after the current
        // message finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                incomeText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(incomeTotal));
                dayExpenseText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(dayExpenseTotal));
                weekExpenseText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(weekExpenseTotal));
                monthExpenseText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(monthExpenseTotal));
                savingsText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(savingsBalance));

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                // The overall balance and its caption are shown unless setting_general_total is
                // turned off; the setting defaults to true.
                if (pref.getBoolean("setting_general_total", true)) {
                    savingsTotalText.setVisibility(View.VISIBLE);
                    savingsTotalInfoText.setVisibility(View.VISIBLE);
                    savingsTotalText.setText(CurrencyUtils.getCurrencySymbol(context) + " " + CurrencyFormatter.format(savingsTotal));
                } else {
                    savingsTotalText.setVisibility(View.GONE);
                    savingsTotalInfoText.setVisibility(View.GONE);
                }
            }
        });
    }

    public interface IncomeSavedListener {
        void onIncomeSaved();
    }

    public interface ExpenseSavedListener {
        void onExpenseSaved(Pengeluaran pengeluaran);
    }
}
