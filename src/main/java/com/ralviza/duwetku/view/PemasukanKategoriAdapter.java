/*
 * Adapter for income categories. getView inflates a new row on every call and ignores convertView.
 * Each row shows the upper-cased first letter of the name as a logo, then the name, plus a delete
 * button that passes the row position to the listener's onDeleteClick.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.PemasukanKategori;

import java.util.List;

/**
 * List adapter for income categories, with the same rows as CategoryAdapter: the name's first
 * letter, the name, and a delete button that reports the row position to the listener.
 */
public class PemasukanKategoriAdapter extends BaseAdapter {

    public Context context;
    public List<PemasukanKategori> categories;
    public CategoryActionListener listener;

    public PemasukanKategoriAdapter(Context context,
                                    List<PemasukanKategori> categories,
                                    CategoryActionListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    public int getCount() {
        return categories.size();
    }

    public Object getItem(int position) {
        return categories.get(position);
    }

    /**
     * The position serves as the id, so ids shift when a category is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null parent means the root layout params from the XML are not applied. No row is
        // reused, so each scroll inflates again.
        View row = LayoutInflater.from(context).inflate(R.layout.fragment_kategori_item, null);
        TextView txt_judul = row.findViewById(R.id.txt_title);
        TextView txt_gambar = row.findViewById(R.id.txt_logo);
        Button btn_del = row.findViewById(R.id.btn_del);

        // Upper-cases the whole name and then takes its first char, so "gaji" shows "G". An empty
        // name throws StringIndexOutOfBoundsException, and a null name throws
        // NullPointerException.
        txt_gambar.setText(String.valueOf(categories.get(position).getName().toUpperCase().charAt(0)));
        txt_judul.setText(categories.get(position).getName());

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time. The listener must read it against the same
                // categories list this adapter holds.
                listener.onDeleteClick(position);
            }
        });
        return row;
    }
}
