package com.ralviza.duwetku.view;

import android.graphics.Color;
import android.graphics.PathEffect;

/**
 * How a limit line is drawn: colour, width, dashes (null is solid) and which of its vertical and
 * horizontal lines are shown.
 */
public class LimitLineStyle {

    public int lineColor = Color.rgb(255, 187, 115);
    public float lineWidth = 1f;
    public PathEffect pathEffect = null;
    /**
     * The vertical and horizontal parts are toggled separately; both are drawn by default.
     */
    public boolean verticalLineEnabled = true;
    public boolean horizontalLineEnabled = true;

    /**
     * Fields are public, so callers set them directly; the getters only read them.
     */
    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public boolean isVerticalLineEnabled() {
        return verticalLineEnabled;
    }

    public boolean isHorizontalLineEnabled() {
        return horizontalLineEnabled;
    }
}
