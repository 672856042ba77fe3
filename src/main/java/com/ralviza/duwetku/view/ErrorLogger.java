package com.ralviza.duwetku.view;

import android.util.Log;

/**
 * Writes caught errors to the log.
 */
public class ErrorLogger {

    public static void log(Throwable e) {
        // Passing the throwable puts its stack trace into the log entry under the tag Duwetku.
        Log.e("Duwetku", e.getMessage(), e);
    }
}
