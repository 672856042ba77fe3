package com.ralviza.duwetku.view;

import android.content.Context;
import android.content.res.TypedArray;

import com.ralviza.duwetku.R;

/**
 * Hands out the colours of R.array.report_colors in turn, one per report row or slice.
 */
public class ColorUtils {
    /**
     * One counter is shared by all callers and never reset here, so colours continue from wherever
     * the last caller stopped.
     */
    public static int next = 0;

    public static int getColor(Context context) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.report_colors);
        // The index wraps around the array: with 5 colours, the 6th call gets the first colour
        // again.
        int color = colors.getColor(next++ % colors.length(), 0);
        colors.recycle();
        return color;
    }
}
