package com.ralviza.duwetku.view;

import android.os.Build;

/**
 * The API level of the device.
 */
public class SdkUtils {

    public static int getSdkInt() {
        // The API level the app runs on, to compare against Build.VERSION_CODES.
        return Build.VERSION.SDK_INT;
    }
}
