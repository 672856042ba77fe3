package com.ralviza.duwetku.view;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class ItemBinderBase {
    public abstract String[] getColumnNames();

    /**
     * Returns the id of a row; implementations receive two holders alongside the layout params.
     */
    public abstract long resolveItemId(ViewGroup parent, Transition params, TransitionValues holder, TransitionValues holderb);

    public abstract void bindItem(TransitionValues holder);
}
