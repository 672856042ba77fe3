package com.ralviza.duwetku.view;

/**
 * A highlighted entry: its values, its position in pixels, the index of its data set, the touched
 * stack segment (-1 when none) and the axis it is read on.
 */
public class Highlight {

    /**
     * Fields are public and mutable; the getters add nothing over direct access.
     */
    public float x, y;
    public float xPx, yPx;
    public int dataSetIndex;
    public int stackIndex = -1;
    public YAxis.AxisDependency axis;

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
        this.axis = axis;
    }

    /**
     * Delegates first, then replaces the -1 stackIndex that the shorter constructor leaves.
     */
    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) {
        this(x, y, xPx, yPx, dataSetIndex, axis);
        this.stackIndex = stackIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public YAxis.AxisDependency getAxis() {
        return axis;
    }
}
