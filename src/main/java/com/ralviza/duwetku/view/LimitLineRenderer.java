package com.ralviza.duwetku.view;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class LimitLineRenderer extends BaseChartRenderer {
    /** path that is used for drawing the lines */
    public Path linePath = new Path();

    public LimitLineRenderer(ChartBase chart, ViewPortHandler viewPortHandler) {
        super(chart, viewPortHandler);
    }

    /**
     * Draws a vertical and/or horizontal line through the given point.
     *
     * @param c canvas for drawing
     * @param posX where x line should be drawn
     * @param posY where y line should be drawn
     * @param limit the line style to render
     */
    public void drawLimitLine(Canvas c, float posX, float posY, LimitLineStyle limit) {
        // draw the limit-line
        paint.setColor(limit.getLineColor());
        // The paint keeps this color, width and path effect after the call, so later draws with it
        // inherit them.
        paint.setStrokeWidth(limit.getLineWidth());
        paint.setPathEffect(limit.getPathEffect());

        // Lines span only the viewport's content area, not the whole view. linePath is reset
        // before each line because one Path serves both.
        if (limit.isVerticalLineEnabled()) {
            linePath.reset();
            linePath.moveTo(posX, viewPortHandler.getContentTop());
            linePath.lineTo(posX, viewPortHandler.getContentBottom());
            c.drawPath(linePath, paint);
        }

        if (limit.isHorizontalLineEnabled()) {
            linePath.reset();
            linePath.moveTo(viewPortHandler.getContentLeft(), posY);
            linePath.lineTo(viewPortHandler.getContentRight(), posY);
            c.drawPath(linePath, paint);
        }
    }
}
