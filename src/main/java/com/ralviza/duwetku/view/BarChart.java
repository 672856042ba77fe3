package com.ralviza.duwetku.view;

public interface BarChart extends ChartView {

    /**
     * Returns true if drawing the shadows (background bars) is enabled
     * for each bar.
     */
    boolean isBarShadowEnabled();

    /**
     * Returns true if the chart is set to draw each value above
     * its bar, false if no values are drawn.
     */
    boolean isValueAboveBarEnabled();

    /**
     * Returns true if a highlight indicator (cursor) should be drawn, all
     * the way across the chart.
     */
    boolean isFullBarHighlightEnabled();

    /**
     * Returns the bar data the chart draws; the three methods above only report display settings.
     */
    BarChartData getBarData();
}
