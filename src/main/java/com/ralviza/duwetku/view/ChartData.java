/*
 * Holds a list of data sets and reduces their x and y extremes over every set. Each extreme starts
 * from the opposite float bound, so with no sets the minima give Float.MAX_VALUE and the maxima
 * give -Float.MAX_VALUE.
 */
package com.ralviza.duwetku.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a chart: its data sets and their joint x and y extremes.
 */
public abstract class ChartData<T extends DataSet> {

    public List<T> dataSets;

    public ChartData() {
        this(new ArrayList<T>());
    }

    /**
     * The list is kept as given, not copied, so sets the caller adds later count here too.
     */
    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public float getMinX() {
        float min = Float.MAX_VALUE;
        // Sets with minimum x 2 and 5 give 2.
        for (T set : dataSets) min = Math.min(min, set.getMinX());
        return min;
    }

    public float getMaxX() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) max = Math.max(max, set.getMaxX());
        return max;
    }

    public float getMinY() {
        float min = Float.MAX_VALUE;
        for (T set : dataSets) min = Math.min(min, set.getMinY());
        return min;
    }

    public float getMaxY() {
        float max = -Float.MAX_VALUE;
        for (T set : dataSets) max = Math.max(max, set.getMaxY());
        return max;
    }
}
