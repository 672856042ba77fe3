package com.ralviza.duwetku.view;

import android.view.ViewGroup;

public abstract class ItemBinderBase {
    public abstract String[] getColumnNames();

    /**
     * Returns the id of a row; implementations receive two holders alongside the layout params.
     */
    public abstract long resolveItemId(ViewGroup parent, ItemLayoutParams params, ItemViewHolder holder, ItemViewHolder holderb);

    public abstract void bindItem(ItemViewHolder holder);
}
