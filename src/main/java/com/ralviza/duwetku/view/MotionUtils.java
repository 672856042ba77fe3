/*
 * Provides shared animation timing curves as single static instances reused by all callers, plus a
 * linear blend helper.
 */
package com.ralviza.duwetku.view;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class MotionUtils {
    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR =
            new FastOutSlowInInterpolator();
    public static final TimeInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR =
            new LinearOutSlowInInterpolator();
    public static final TimeInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR =
            new FastOutLinearInInterpolator();
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Interpolasi linear antara from dan to.
     */
    public static float lerp(float from, float to, float value) {
        // The result is not clamped. Value 0 gives from, 1 gives to, 0.5 between 10 and 20 gives
        // 15, and 2 between 10 and 20 extrapolates to 30.
        return from + value * (to - from);
    }
}
