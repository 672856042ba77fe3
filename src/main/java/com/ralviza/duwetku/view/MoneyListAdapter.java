/*
 * Adapter that turns a list of DataUang entries into list rows. getView reuses a recycled row when
 * one is given, fills in category, description, date and amount, and colours the amount green for
 * income and red otherwise. It then wires the row's edit and delete buttons to the
 * CategoryActionListener with that row's position.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.DataUang;

import java.util.List;

/**
 * Rows of income and expense entries; each row's edit and delete buttons report its position to
 * the listener.
 */
public class MoneyListAdapter extends BaseAdapter {

    public Context context;
    public List<DataUang> items;
    public CategoryActionListener listener;

    public MoneyListAdapter(Context context, List<DataUang> items, CategoryActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Inflates only when the ListView has no recycled row. Passing false uses the parent for
        // layout params without attaching the row to it.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_money_list, parent, false);
        }
        DataUang item = items.get(position);
        ((TextView) row.findViewById(R.id.txt_kategori)).setText(item.getKategori());
        ((TextView) row.findViewById(R.id.txt_deskripsi)).setText(item.getDeskripsi());
        ((TextView) row.findViewById(R.id.txt_tanggal)).setText(
                item.getTanggal() == null ? "" : DateUtils.formatForDisplay(item.getTanggal()));
        TextView valueText = row.findViewById(R.id.txt_value);
        // A null value is shown as 0, so the formatter never receives null. The text is the
        // currency symbol, a space, then the formatted amount.
        valueText.setText(CurrencyUtils.getCurrencySymbol(context) + " "
                + CurrencyFormatter.format(item.getValue() == null ? 0 : item.getValue()));
        valueText.setTextColor(ContextCompat.getColor(context, item.isPemasukan() ? R.color.green : R.color.merah));
        // Listeners are set on every bind, because a recycled row still holds the listener for the
        // position it showed before.
        row.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound. The listener resolves it
                // against the same items list, so the adapter must be refreshed after that list
                // changes.
                listener.onEditClick(position);
            }
        });
        row.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position);
            }
        });
        return row;
    }
}
