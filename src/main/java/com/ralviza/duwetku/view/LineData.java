package com.ralviza.duwetku.view;

import java.util.List;

/**
 * The data of a line chart: one line per data set.
 */
public class LineData extends ChartData<ChartDataSet> {

    /**
     * Takes the data sets as given; this class adds nothing to ChartData.
     */
    public LineData(List<ChartDataSet> dataSets) {
        super(dataSets);
    }
}
