package com.ralviza.duwetku.view;

/**
 * Animation phase of a chart along x: 1 when it is fully shown.
 */
public class ChartAnimator {

    /**
     * Starts at 1, so a chart that is never animated is shown whole.
     */
    public float phaseX = 1f;

    public float getPhaseX() {
        return phaseX;
    }
}
