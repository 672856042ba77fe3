/*
 * Stand-in for the crash-reporting service's start-up provider, which is not part of this build.
 * It keeps the EnabledCheckStrategy contract that com.ralviza.duwetku.view.CollectionEnabledChecker
 * implements; as a provider it holds no data and starts nothing.
 */
package com.crashlytics.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CrashlyticsInitProvider extends ContentProvider {

    /**
     * Decides whether crash reporting may collect data in the given context.
     */
    public interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }

    @Override
    public boolean onCreate() {
        // Starts nothing, unlike the real provider, which starts crash reporting here when
        // enabled.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
