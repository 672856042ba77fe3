package com.ralviza.duwetku.view;

/**
 * A chart drawn on x and y axes: the value-to-pixel mapping of each y axis and the x range in
 * sight.
 */
public interface ChartView extends ChartDataProvider {

    AxisTransformer getTransformer(YAxis.AxisDependency axis);

    /**
     * These bounds are in x units. ChartBase pads the bars by half a bar width on each side.
     */
    float getLowestVisibleX();

    float getHighestVisibleX();
}
