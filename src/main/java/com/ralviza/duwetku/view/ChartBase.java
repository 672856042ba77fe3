package com.ralviza.duwetku.view;

/**
 * The bar chart read by its highlighters and renderers: the bar data, the content area and the
 * animation phase. The x window spans the bars plus half a bar width on each side; the y window,
 * shared by both axes, runs from zero (or the lowest value below it) to the highest value.
 */
public class ChartBase implements BarChart {

    public BarChartData data;
    public ViewPortHandler viewPortHandler = new ViewPortHandler();
    public ChartAnimator animator = new ChartAnimator();
    /** Farthest a touch may lie from a value, in pixels, to highlight it. */
    public float maxHighlightDistance = 500f;
    public int maxVisibleCount = 100;
    public boolean barShadowEnabled = false;
    public boolean valueAboveBarEnabled = true;
    public boolean fullBarHighlightEnabled = false;

    public ChartBase(BarChartData data) {
        this.data = data;
    }

    @Override
    public BarChartData getBarData() {
        return data;
    }

    @Override
    public ChartData getData() {
        return data;
    }

    @Override
    public boolean isBarShadowEnabled() {
        return barShadowEnabled;
    }

    @Override
    public boolean isValueAboveBarEnabled() {
        return valueAboveBarEnabled;
    }

    @Override
    public boolean isFullBarHighlightEnabled() {
        return fullBarHighlightEnabled;
    }

    @Override
    public float getYChartMin() {
        // Zero always lies inside the y window, so bars start at the baseline. Values 10..50 give
        // 0..50, and values -20..30 give -20..30.
        return Math.min(0f, data.getMinY());
    }

    @Override
    public float getYChartMax() {
        return Math.max(0f, data.getMaxY());
    }

    @Override
    public float getMaxHighlightDistance() {
        return maxHighlightDistance;
    }

    @Override
    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    @Override
    public float getLowestVisibleX() {
        // With bars at x 0..4 and width 0.85, the window is -0.425..4.425, so the outer bars are
        // not cut off.
        return data.getMinX() - data.getBarWidth() / 2f;
    }

    @Override
    public float getHighestVisibleX() {
        return data.getMaxX() + data.getBarWidth() / 2f;
    }

    @Override
    public AxisTransformer getTransformer(YAxis.AxisDependency axis) {
        // A new transformer is built on each call, so it follows the current data. The left and
        // right axes get the same mapping.
        return new AxisTransformer(viewPortHandler, getLowestVisibleX(), getHighestVisibleX(), getYChartMin(), getYChartMax());
    }
}
