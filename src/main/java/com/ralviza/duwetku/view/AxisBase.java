package com.ralviza.duwetku.view;

import android.graphics.Color;

/**
 * An axis of a chart: the colour of its labels, its grid lines and whether it is shown.
 */
public class AxisBase {

    /**
     * Which entry an x value between two entries picks: the next one up, the one below, or the
     * nearest.
     */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    public int textColor = Color.BLACK;
    /**
     * By default the labels are black, grid lines are drawn and the axis is shown.
     */
    public boolean drawGridLines = true;
    public boolean enabled = true;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
