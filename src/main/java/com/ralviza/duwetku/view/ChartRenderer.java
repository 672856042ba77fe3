package com.ralviza.duwetku.view;

import android.graphics.Paint;

/**
 * Base of the chart renderers: the chart's animation phase, its content area and a shared paint.
 */
public abstract class ChartRenderer {

    public ChartAnimator animator;
    public ViewPortHandler viewPortHandler;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartRenderer(ChartBase chart, ViewPortHandler viewPortHandler) {
        // The animator is read once here, so replacing chart.animator later does not reach this
        // renderer.
        this.animator = chart.animator;
        this.viewPortHandler = viewPortHandler;
        // lines are stroked; a fill is drawn with its own style and put back
        paint.setStyle(Paint.Style.STROKE);
    }
}
