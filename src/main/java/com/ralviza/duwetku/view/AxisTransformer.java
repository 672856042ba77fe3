package com.ralviza.duwetku.view;

/**
 * Maps the values of a window (x from xMin to xMax, y from yMin to yMax) onto the view port's
 * content area, y growing upwards, and touch pixels back onto values.
 */
public class AxisTransformer {

    public final ViewPortHandler viewPortHandler;
    public final float xMin, xMax, yMin, yMax;

    /**
     * Needs xMin and xMax to differ, and yMin and yMax; equal bounds make the float division give
     * infinity or NaN.
     */
    public AxisTransformer(ViewPortHandler viewPortHandler, float xMin, float xMax, float yMin, float yMax) {
        this.viewPortHandler = viewPortHandler;
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    /**
     * With x from 0 to 10 on content from pixel 0 to 200, x 5 maps to pixel 100; yMin maps to the
     * content bottom.
     */
    public PointD getPixelForValues(float x, float y) {
        ViewPortHandler v = viewPortHandler;
        return PointD.getInstance(
                v.getContentLeft() + (x - xMin) / (xMax - xMin) * (v.getContentRight() - v.getContentLeft()),
                v.getContentBottom() - (y - yMin) / (yMax - yMin) * (v.getContentBottom() - v.getContentTop()));
    }

    /**
     * Inverse of getPixelForValues: pixel 100 on that 0 to 200 content gives x 5 again.
     */
    public PointD getValuesByTouchPoint(float x, float y) {
        ViewPortHandler v = viewPortHandler;
        return PointD.getInstance(
                xMin + (x - v.getContentLeft()) / (v.getContentRight() - v.getContentLeft()) * (xMax - xMin),
                yMin + (v.getContentBottom() - y) / (v.getContentBottom() - v.getContentTop()) * (yMax - yMin));
    }
}
