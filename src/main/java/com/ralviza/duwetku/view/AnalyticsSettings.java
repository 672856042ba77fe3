/*
 * Reads and writes one boolean flag recording whether analytics was launched, kept in a preference
 * store named "settings". getInstance builds a new store on each call, while the constructor
 * accepts any PreferenceStore so callers can supply their own.
 */
package com.ralviza.duwetku.view;

import android.annotation.SuppressLint;
import android.content.Context;

public class AnalyticsSettings {

    private final static String SETTINGS = "settings";
    private static final String ANALYTICS_LAUNCHED = "analytics_launched";
    public final PreferenceStore prefs;

    public static AnalyticsSettings getInstance(Context context) {
        final PreferenceStore store = new SharedPreferenceStore(context, SETTINGS);
        return new AnalyticsSettings(store);
    }

    public AnalyticsSettings(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    @SuppressLint("CommitPrefEdits")
    public boolean isAnalyticsLaunched() {
        // Returns false until markAnalyticsLaunched has stored true.
        return prefs.get().getBoolean(ANALYTICS_LAUNCHED, false);
    }

    @SuppressLint("CommitPrefEdits")
    public void markAnalyticsLaunched() {
        prefs.save(prefs.edit().putBoolean(ANALYTICS_LAUNCHED, true));
    }
}
