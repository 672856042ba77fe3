/*
 * Holds the chart's content rectangle in pixels and reads its four edges from it. The getters read
 * the shared rectangle each time, so a change to contentRect shows at once.
 */
package com.ralviza.duwetku.view;

import android.graphics.RectF;

/**
 * The chart's content area inside its view, in pixels.
 */
public class ViewPortHandler {

    public final RectF contentRect = new RectF();

    public float getContentLeft() {
        return contentRect.left;
    }

    public float getContentTop() {
        return contentRect.top;
    }

    public float getContentRight() {
        return contentRect.right;
    }

    public float getContentBottom() {
        return contentRect.bottom;
    }
}
