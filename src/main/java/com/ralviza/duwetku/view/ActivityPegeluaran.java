package com.ralviza.duwetku.view;

import android.widget.RadioButton;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Pengeluaran;
import com.ralviza.duwetku.entity.PengeluaranKategori;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Full screen form of the expense dialog, with the entry date that the dialog cannot set: the
 * income form with the expense categories and the need/want choice. Opened from an entry dialog
 * (extra from_dialog) it closes back to it; opened from the history menu it returns to the history
 * screen.
 */
public class ActivityPegeluaran extends ActivityPemasukan {

    public RadioButton kebutuhanRadio;

    @Override
    public void showForm() {
        // Runs from the parent's onCreate before the shared views are looked up, so this layout
        // must hold those ids too.
        setContentView(R.layout.activity_pengeluaran);
        getSupportActionBar().setTitle(getString(R.string.action_add_pengeluaran));
        kebutuhanRadio = findViewById(R.id.rd_kebutuhan);
    }

    @Override
    public List<?> loadCategories() {
        List<PengeluaranKategori> categories = new ArrayList<>();
        try {
            categories = database.pengeluaranKategoriDao.queryForAll();
        } catch (SQLException e) {
            ErrorLogger.log(e);
        }
        // Added last, which the parent's selection of the final item relies on; it uses the same
        // string as the income default.
        categories.add(new PengeluaranKategori(getString(R.string.category_income_def)));
        return categories;
    }

    @Override
    public int emptyAmountMessage() {
        return R.string.dialog_out_nominal;
    }

    @Override
    public void save() throws SQLException {
        Pengeluaran pengeluaran = new Pengeluaran();
        // An unchecked need radio stores the expense as a want.
        pengeluaran.setKebutuhan(kebutuhanRadio.isChecked());
        pengeluaran.setTanggal(entryDate.getTime());
        pengeluaran.setDeskripsi(deskripsiEdit.getText().toString());
        pengeluaran.setValue(CurrencyFormatter.parse(nominalEdit.getText().toString()));
        pengeluaran.setKategori(kategoriSpn.getSelectedItem().toString());
        database.pengeluaranDao.create(pengeluaran);
    }
}
