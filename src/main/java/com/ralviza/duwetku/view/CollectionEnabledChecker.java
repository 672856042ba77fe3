package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

/**
 * Checks to see if the Crashlytics SDK is enabled/disabled by looking for
 * the 'firebase_crashlytics_collection_enabled' meta data.
 */
public class CollectionEnabledChecker implements CrashlyticsInitProvider.EnabledCheckStrategy {
    /**
     * Returns true unless the manifest metadata disables collection.
     */
    @Override
    public boolean isCrashlyticsEnabled(Context context) {
        // Default value.
        boolean isEnabled = true;

        try {
            final String packageName = context.getPackageName();
            Bundle bundle = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA).metaData;

            // Only an explicit false turns collection off; a missing key or missing metadata
            // bundle leaves it on.
            if (bundle != null && !bundle.getBoolean("firebase_crashlytics_collection_enabled", true)) {
                isEnabled = false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // This shouldn't happen because we're getting metadata for our own package.
        }

        return isEnabled;
    }
}
