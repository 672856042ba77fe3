package com.ralviza.duwetku.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds four separate view lookups; nothing here keeps their contents in step.
 */
public class ViewRegistry {
    public final KeyValueMap<View, ItemViewHolder> viewInfos = new KeyValueMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final SparseItemArray<View> viewSet = new SparseItemArray<>();
    public final KeyValueMap<String, View> viewsByName = new KeyValueMap<>();
}
