/*
 * Opens one SharedPreferences file in MODE_PRIVATE in the constructor and keeps it. get returns
 * that file, edit starts an editor on it, and save commits the editor.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PreferenceStore over the app's private SharedPreferences file of the given name.
 */
public class SharedPreferenceStore implements PreferenceStore {
    public final SharedPreferences prefs;

    public SharedPreferenceStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences get() {
        return prefs;
    }

    @Override
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    @Override
    public boolean save(SharedPreferences.Editor editor) {
        // commit writes synchronously and returns whether the write succeeded, unlike apply, so
        // save blocks the calling thread.
        return editor.commit();
    }
}
