/*
 * Supplies list rows for PengeluaranKategori entries: each row shows the upper-cased first letter
 * of the name as a badge next to the full name. Its delete button passes the row's position to the
 * CategoryActionListener, which decides what deleting means.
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
import com.ralviza.duwetku.entity.PengeluaranKategori;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter{

    public Context context;
    public List<PengeluaranKategori> categories = new ArrayList<PengeluaranKategori>();
    public CategoryActionListener listener;

    public CategoryAdapter(Context context,
                           List<PengeluaranKategori> categories,
                           CategoryActionListener listener){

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
     * Every item reports id 0, so callers tell rows apart only by position.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View arg1, ViewGroup arg2) {
        // A fresh row is inflated on every call; the recycled view passed in is not reused.
        View row = LayoutInflater.from(context).inflate(R.layout.fragment_kategori_item, null);
        TextView txt_judul = row.findViewById(R.id.txt_title);
        TextView txt_gambar = row.findViewById(R.id.txt_logo);

        Button btn_del = row.findViewById(R.id.btn_del);

        // The name must be non-empty, because charAt(0) supplies the badge letter.
        txt_gambar.setText(String.valueOf(categories.get(position).getName().toUpperCase().charAt(0)));

        txt_judul.setText(categories.get(position).getName());

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is captured when the row is built, so the listener receives that index
                // into categories.
                listener.onDeleteClick(position);

            }
        });
        return row;
    }
}
