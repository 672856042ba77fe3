/*
 * Bar chart data holding a public bar width, defaulting to 0.85.
 */
package com.ralviza.duwetku.view;

public class BarChartData extends BarData<BarDataSet> {

    public float barWidth = 0.85f;

    /* GET/SET */

    public float getBarWidth() {
        return barWidth;
    }


}
