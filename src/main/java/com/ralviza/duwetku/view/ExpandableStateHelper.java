package com.ralviza.duwetku.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

/**
 * Helper class untuk menghandle konfigurasi eksternal dari status perluasan a {@link ExpandableWidget}.
 */
public final class ExpandableStateHelper{

    public boolean expanded = false;
    public int expandedComponentIdHint = 0;

    public final View view;

    /**
     * The expandable must itself be a View, otherwise this cast throws ClassCastException.
     */
    public ExpandableStateHelper(ExpandableWidget expandable) {
        view = (View) expandable;
    }

    /**
     * Acts only when the direct parent is a CoordinatorLayout; any other parent is left alone.
     */
    public final void updateCoordinatorParent() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout) {
            ((CoordinatorLayout)parent).dispatchDependentViewsChanged(view);
        }
    }

    /**
     * Berlaku/tidaknya override untuk komponen apa yang akan bertindak sebagai hint perluasan.
     */
    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }

    /**
     * Set apakah komponen ekspansi dalam status berkembang.
     */
    public void restoreState(Bundle state) {
        // State must not be null; missing keys restore as collapsed with hint 0.
        expanded = state.getBoolean("expanded", false);
        expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);

        // The coordinator parent is notified only when the restored state is expanded.
        if (expanded) {
            updateCoordinatorParent();
        }
    }

    /**
     * Dapatkan hint komponen yang berlaku.
     */
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    /**
     * Dapatkan status perkembangan.
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Menyimpan status ekspansi ke a {@link Bundle}.
     */
    public Bundle saveState() {
        // Keys must match those read in restoreState.
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }
}
