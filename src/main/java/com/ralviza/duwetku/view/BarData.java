package com.ralviza.duwetku.view;

import java.util.List;

/**
 * Abstract chart data holding a list of data sets.
 */
public abstract class BarData<T extends Transformer<? extends DataEntry>> extends BarData2<T> {

    /**
     * Adds no behaviour; both constructors only forward to BarData2.
     */
    public BarData() {
        super();
    }

    public BarData(List<T> dataSets) {
        super(dataSets);
    }
}
