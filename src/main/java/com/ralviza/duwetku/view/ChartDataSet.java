/*
 * Backs the x lookups and extremes of a chart series by scanning the entries list from start to
 * end on every call. The extreme getters start from the opposite float bound, so an empty set
 * gives Float.MAX_VALUE for the minima and -Float.MAX_VALUE for the maxima. getEntryForXValue
 * finds the nearest x, may step one index by rounding, then picks by y among entries at that x.
 */
package com.ralviza.duwetku.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A data set holding its entries in x order: the lookups by x value and the x and y extremes.
 */
public abstract class ChartDataSet<T extends DataEntry> extends BaseChartDataSet<T> implements IndexedDataSet<T> {

    /**
     * The list holds DataEntry; the getters cast to T without a check.
     */
    public ChartDataSet(List<DataEntry> entries, String label) {
        super(label);
        this.entries = entries;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean hasEntries() {
        return !entries.isEmpty();
    }

    /**
     * The labels are the values drawn beside the entries.
     */
    @Override
    public boolean hasLabels() {
        return drawValues;
    }

    @Override
    public int getIndex(DataEntry e) {
        // Matches by equals and gives -1 when the entry is absent.
        return entries.indexOf(e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> getEntriesForXValue(float xValue) {
        List<T> found = new ArrayList<T>();
        for (DataEntry e : entries) {
            // Exact float equality: an entry at 2.0001 is not found for 2.0.
            if (e.getX() == xValue) found.add((T) e);
        }
        return found;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getEntryForXValue(float xValue, float closestToY, AxisBase.Rounding rounding) {
        int closest = -1;
        for (int i = 0; i < entries.size(); i++) {
            // Strict < keeps the first of equally distant entries: with x 1 and 3 and xValue 2,
            // index 0 wins.
            if (closest < 0 || Math.abs(entries.get(i).getX() - xValue) < Math.abs(entries.get(closest).getX() - xValue)) {
                closest = i;
            }
        }
        if (closest < 0) return null;
        float x = entries.get(closest).getX();
        // Steps to the next index only when the nearest x lies below xValue: with x 1, 3, 5 and
        // xValue 1.6, x 1 is nearest and UP moves to x 3.
        if (rounding == AxisBase.Rounding.UP && x < xValue && closest < entries.size() - 1) {
            x = entries.get(++closest).getX();
        } else if (rounding == AxisBase.Rounding.DOWN && x > xValue && closest > 0) {
            x = entries.get(--closest).getX();
        }
        // NaN skips the y choice; otherwise an entry at the same x replaces the pick only when its
        // y is strictly nearer to closestToY.
        if (!Float.isNaN(closestToY)) {
            for (int i = 0; i < entries.size(); i++) {
                DataEntry e = entries.get(i);
                if (e.getX() == x && Math.abs(e.getY() - closestToY) < Math.abs(entries.get(closest).getY() - closestToY)) {
                    closest = i;
                }
            }
        }
        return (T) entries.get(closest);
    }

    @Override
    public float getMinX() {
        float min = Float.MAX_VALUE;
        for (DataEntry e : entries) min = Math.min(min, e.getX());
        return min;
    }

    @Override
    public float getMaxX() {
        float max = -Float.MAX_VALUE;
        for (DataEntry e : entries) max = Math.max(max, e.getX());
        return max;
    }

    @Override
    public float getMinY() {
        float min = Float.MAX_VALUE;
        for (DataEntry e : entries) min = Math.min(min, e.getY());
        return min;
    }

    @Override
    public float getMaxY() {
        float max = -Float.MAX_VALUE;
        for (DataEntry e : entries) max = Math.max(max, e.getY());
        return max;
    }
}
