/*
 * Binds a list of StringPersen items to RecyclerView rows that show a name and a value, using one
 * of two layouts chosen by isPie. In pie mode the name is drawn in the item's colour, and the
 * value is shown with formatPercent plus a percent sign. Otherwise the same getPercent value is
 * shown with CurrencyFormatter.format. Each row's two text views are looked up once in the view
 * holder and reused when the row is bound again.
 */
package com.ralviza.duwetku.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.duwetku.R;
import com.ralviza.duwetku.entity.StringPersen;

import java.util.List;

public class StringPercentAdapter extends RecyclerView.Adapter<StringPercentAdapter.StringPercentViewHolder> {

    public List<StringPersen> items;
    public boolean isPie = false;

    public StringPercentAdapter(boolean isPie, List<StringPersen> items) {
        this.items = items;
        this.isPie = isPie;
    }

    @Override
    public StringPercentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflated root's layout parameters are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(isPie ? R.layout.fragment_laporan_grafik_pie_item : R.layout.fragment_laporan_kategori_item, null);
        StringPercentViewHolder holder = new StringPercentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StringPercentViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getName());
        if (isPie) {
            holder.titleView.setTextColor(items.get(position).getColor());
            holder.percentView.setText(CurrencyFormatter.formatPercent(items.get(position).getPercent()) + "%");
        } else {
            holder.percentView.setText(CurrencyFormatter.format(items.get(position).getPercent()));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class StringPercentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both layouts must contain txt_title and txt_percent, since the holder looks up the same
         * ids for either one.
         */
        public TextView titleView, percentView;

        public StringPercentViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            percentView = itemView.findViewById(R.id.txt_percent);
        }
    }
}
