package com.ralviza.duwetku.view;

/**
 * Supplies chart code with data, Y bounds, highlight distance and visible count limit.
 */
public interface ChartDataProvider {

    float getYChartMin();

    float getYChartMax();

    ChartData getData();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();

}
