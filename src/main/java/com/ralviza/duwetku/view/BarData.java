package com.ralviza.duwetku.view;

import java.util.List;

/**
 * Abstract chart data holding a list of data sets.
 */
public abstract class BarData<T extends IndexedDataSet<? extends DataEntry>> extends ChartData<T> {

    /**
     * Adds no behaviour; both constructors only forward to ChartData.
     */
    public BarData() {
        super();
    }

    public BarData(List<T> dataSets) {
        super(dataSets);
    }
}
