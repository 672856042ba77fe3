package com.ralviza.duwetku.view;

import android.graphics.DashPathEffect;

/**
 * A y axis of a chart (left or right). A maximum or minimum left at NaN follows the data.
 */
public class YAxis extends AxisBase {

    /**
     * The y axis that a data set is read on.
     */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /**
     * NaN means no fixed bound; test it with Float.isNaN, since NaN never equals itself.
     */
    public float axisMaximum = Float.NaN;
    public float axisMinimum = Float.NaN;
    /** Dashes of the grid lines; null draws them solid. */
    public DashPathEffect gridDashEffect = null;

    /**
     * Lets the data decide the maximum and minimum again.
     */
    public void resetAxis() {
        // Both are cleared together, so neither bound stays fixed from earlier.
        axisMaximum = Float.NaN;
        axisMinimum = Float.NaN;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /**
     * Draws the grid lines dashed: lineLength drawn, spaceLength left out, starting at phase.
     */
    public void setSpacing(float lineLength, float spaceLength, float phase) {
        // DashPathEffect needs an even count of intervals, so this gives one drawn length and one
        // gap.
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
