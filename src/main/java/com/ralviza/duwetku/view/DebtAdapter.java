/*
 * Backs a list view with a list of Hutang. getView builds a new row for each call and wires its
 * detail and delete buttons to the ListActionListener with that row's position. The position
 * indexes debts, so after the list changes the adapter must be notified before those positions
 * match again.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.Hutang;

import java.util.List;

/**
 * List adapter for debts. Each row shows the description, amount and date, with a detail and a
 * delete button that report the row position to the listener.
 */
public class DebtAdapter extends BaseAdapter {

    public Context context;
    public List<Hutang> debts;
    public Double totalAmount;
    public ListActionListener listener;

    public DebtAdapter(Context context, List<Hutang> debts, Double totalAmount, ListActionListener listener) {
        this.context = context;
        this.debts = debts;
        this.totalAmount = totalAmount;
        this.listener = listener;
    }

    public int getCount() {
        return debts.size();
    }

    public Object getItem(int position) {
        return debts.get(position);
    }

    public long getItemId(int position) {
        // The id comes from the entity, so it follows the debt, not its place in the list.
        return debts.get(position).getId();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row and sets new listeners on it.
        View row = LayoutInflater.from(context).inflate(R.layout.fragment_hutang_item, null);
        Hutang hutang = debts.get(position);

        ((TextView) row.findViewById(R.id.txt_des)).setText(hutang.getDes());
        ((TextView) row.findViewById(R.id.txt_value)).setText(CurrencyUtils.getCurrencySymbol(context) + " "
                + CurrencyFormatter.format(hutang.getValue().doubleValue()));
        ((TextView) row.findViewById(R.id.txt_tanggal)).setText(DateUtils.formatForDisplay(hutang.getTanggal()));

        row.findViewById(R.id.btn_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position, not the Hutang, and looks the debt up itself.
                listener.showDebtDetail(position);
            }
        });
        row.findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through confirmDelete, so the row is not removed here.
                listener.confirmDelete(position);
            }
        });
        return row;
    }
}
