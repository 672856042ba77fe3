package com.ralviza.duwetku.view;

import android.content.res.Resources;

/**
 * Chart helpers: dp to pixels on this display, and the default value formatter.
 */
public class Utils {

    /**
     * One shared instance, handed out to every caller.
     */
    private static final ValueFormatter defaultValueFormatter = new ValueFormatter();

    public static float convertDpToPixel(float dp) {
        // Uses the system display density, e.g. 4 dp at density 2.0 gives 8 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static ValueFormatter getDefaultValueFormatter() {
        return defaultValueFormatter;
    }
}
