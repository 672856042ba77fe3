package com.ralviza.duwetku.view;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class ItemBinderBase {
    public abstract String[] getColumnNames();

    /**
     * Returns the id of a row; implementations receive the transition with its start and end
     * values.
     */
    public abstract long resolveItemId(ViewGroup parent, Transition transition, TransitionValues startValues, TransitionValues endValues);

    public abstract void bindItem(TransitionValues values);
}
