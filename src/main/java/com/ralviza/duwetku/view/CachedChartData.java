/*
 * Groups one snapshot of chart content: timestamp, header, legend, entries, series and axis pair.
 */
package com.ralviza.duwetku.view;

public class CachedChartData {

    public long timestamp;
    public ChartHeader header;
    public ChartLegendItem[] legend;
    public ChartEntry[] entries;
    public PeriodRecord[] series;
    public StringPair axes;

}
