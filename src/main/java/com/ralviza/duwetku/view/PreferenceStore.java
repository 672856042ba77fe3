package com.ralviza.duwetku.view;

import android.content.SharedPreferences;

/**
 * A named preference file: read it, start an edit, save the edit.
 */
public interface PreferenceStore {
    SharedPreferences get();

    SharedPreferences.Editor edit();

    /**
     * Returns whether the edit was written.
     */
    boolean save(SharedPreferences.Editor editor);
}
