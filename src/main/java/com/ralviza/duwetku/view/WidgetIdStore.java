package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the ids of the placed home-screen widgets, plain and voice apart, so they can be redrawn
 * when the entries change. Saving adds the given ids to those already stored.
 */
public class WidgetIdStore {

    public static List<String> getStoredWidgetIds(Context context) {
        return getIds(context, "widget_ids");
    }

    public static void saveWidgetIds(Context context, List<String> ids) {
        saveIds(context, "widget_ids", ids);
    }

    public static List<String> getStoredVoiceWidgetIds(Context context) {
        return getIds(context, "voice_widget_ids");
    }

    public static void saveVoiceWidgetIds(Context context, List<String> ids) {
        saveIds(context, "voice_widget_ids", ids);
    }

    private static List<String> getIds(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("widget", Context.MODE_PRIVATE);
        // Returns a new list; the order is not defined, as the ids are stored as a set.
        return new ArrayList<>(settings.getStringSet(key, new HashSet<String>()));
    }

    private static void saveIds(Context context, String key, List<String> ids) {
        // A new set, since the set from getStringSet must not be changed; ids already stored are
        // kept and duplicates fall away.
        Set<String> all = new HashSet<>(getIds(context, key));
        all.addAll(ids);
        // apply writes in the background; nothing here removes ids, so the stored set only grows.
        context.getSharedPreferences("widget", Context.MODE_PRIVATE).edit().putStringSet(key, all).apply();
    }
}
