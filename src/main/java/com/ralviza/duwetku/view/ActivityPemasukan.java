/*
 * Base form for a money entry: onCreate calls the overridable showForm, loadCategories,
 * emptyAmountMessage and save, which ActivityPegeluaran replaces for expenses, so subclass hooks
 * run inside this onCreate. The shared fields hold the entry date and the widgets both layouts
 * must provide under the same ids. The save button checks the amount, calls save, and reaches
 * goBack only when the insert did not throw; back and up also leave through goBack.
 */
package com.ralviza.duwetku.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Pemasukan;
import com.ralviza.duwetku.entity.PemasukanKategori;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Full screen form of the income dialog, with the entry date that the dialog cannot set. Opened
 * from an entry dialog (extra from_dialog) it closes back to it; opened from the history menu it
 * returns to the history screen.
 */
public class ActivityPemasukan extends BaseActivity {

    /**
     * Created before showForm and loadCategories run, since the category query needs it.
     */
    public FinanceDatabaseHelper database;
    /**
     * Starts at the current moment; date picks keep that time of day.
     */
    public Calendar entryDate = Calendar.getInstance();
    public TextView dateText;
    public EditText nominalEdit, deskripsiEdit;
    public Spinner kategoriSpn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new FinanceDatabaseHelper(this);
        // The content view must be set here, before the findViewById calls below, so each subclass
        // layout needs these same view ids.
        showForm();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dateText = findViewById(R.id.tgl_transaksi);
        nominalEdit = findViewById(R.id.edt_nominal);
        deskripsiEdit = findViewById(R.id.edt_deskripsi);
        kategoriSpn = findViewById(R.id.spn_kategori);

        List<?> categories = loadCategories();
        // Copied into a list of Object so either category type fits the same adapter.
        kategoriSpn.setAdapter(new ArrayAdapter<Object>(this, R.layout.txt_popup, new ArrayList<Object>(categories)));
        // Selects the last item, the default category that loadCategories appends, e.g. index 3
        // with three stored categories.
        kategoriSpn.setSelection(categories.size() - 1);

        showDate();
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        entryDate.set(year, monthOfYear, dayOfMonth);
                        showDate();
                    }
                }, entryDate.get(Calendar.YEAR), entryDate.get(Calendar.MONTH),
                        entryDate.get(Calendar.DAY_OF_MONTH)).show(getFragmentManager(), "Datepickerdialog");
            }
        });

        findViewById(R.id.btn_simpan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bad amount stops the save here and puts the cursor back in the amount field.
                if (!CurrencyFormatter.isAmount(nominalEdit.getText().toString())) {
                    Toast.makeText(ActivityPemasukan.this, getString(emptyAmountMessage()), Toast.LENGTH_LONG).show();
                    nominalEdit.requestFocus();
                    return;
                }
                // A failed insert keeps the form open with a toast, so the typed entry is not
                // lost.
                try {
                    save();
                } catch (SQLException e) {
                    ErrorLogger.log(e);
                    Toast.makeText(ActivityPemasukan.this, getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                goBack();
            }
        });
    }

    /** Layout and title of the form; the expense screen shows its own. */
    public void showForm() {
        setContentView(R.layout.activity_pemasukan);
        getSupportActionBar().setTitle(getString(R.string.action_add_pemasukan));
    }

    /** The categories of the spinner, the default one last. */
    public List<?> loadCategories() {
        // Starts as an empty list so the default category is still offered when the query fails.
        List<PemasukanKategori> categories = new ArrayList<>();
        try {
            categories = database.pemasukanKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        // Added to the list on every load and never stored; its last place is what onCreate's
        // initial selection depends on.
        categories.add(new PemasukanKategori(getString(R.string.category_income_def)));
        return categories;
    }

    public int emptyAmountMessage() {
        return R.string.dialog_income_nominal;
    }

    public void save() throws SQLException {
        Pemasukan pemasukan = new Pemasukan();
        pemasukan.setTanggal(entryDate.getTime());
        pemasukan.setDeskripsi(deskripsiEdit.getText().toString());
        pemasukan.setValue(CurrencyFormatter.parse(nominalEdit.getText().toString()));
        pemasukan.setKategori(kategoriSpn.getSelectedItem().toString());
        database.pemasukanDao.create(pemasukan);
    }

    public final void showDate() {
        // Calendar.MONTH counts from zero, hence the +1: March gives 3.
        dateText.setText(DateUtils.formatDate(entryDate.get(Calendar.YEAR),
                entryDate.get(Calendar.MONTH) + 1, entryDate.get(Calendar.DAY_OF_MONTH)));
    }

    /** The history menu finished its screen when it opened this one, so it is started again. */
    public final void goBack() {
        // With the extra absent it counts as false, so the history screen is started.
        if (!getIntent().getBooleanExtra("from_dialog", false)) {
            startActivity(new Intent(this, RiwayatActivity.class));
        }
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        // Returning true tells the action bar that up navigation was handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the finish in goBack closes the screen.
        goBack();
    }
}
