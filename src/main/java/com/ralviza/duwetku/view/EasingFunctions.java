package com.ralviza.duwetku.view;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Easing curves of the chart animations.
 */
public class EasingFunctions {

    /** Slow at the start and at the end, fastest in the middle. */
    public static final TimeInterpolator EASE_IN_OUT = new AccelerateDecelerateInterpolator();
}
