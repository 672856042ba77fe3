package com.ralviza.duwetku.view;

import java.util.List;

/**
 * The bars of one series. A bar with samples is a stack, reaching from its minimum to its
 * maximum.
 */
public class BarDataSet extends ChartDataSet<BarEntry> {

    public BarDataSet(List<DataEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * True when a bar is split into more than one sample.
     */
    public boolean isStacked() {
        for (DataEntry e : entries) {
            // Every entry of a bar set must be a BarEntry; any other DataEntry makes this cast
            // throw ClassCastException.
            BarEntry bar = (BarEntry) e;
            // A bar with a single sample does not count as a stack.
            if (bar.hasSamples() && bar.getSamples().length > 1) return true;
        }
        return false;
    }

    public BarEntry getEntryByTouchPoint(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, AxisBase.Rounding.CLOSEST);
    }

    @Override
    public float getMinY() {
        float min = Float.MAX_VALUE;
        for (DataEntry e : entries) {
            BarEntry bar = (BarEntry) e;
            // A stacked bar counts its lowest sample, not its y. With no entries the result is
            // Float.MAX_VALUE.
            min = Math.min(min, bar.hasSamples() ? bar.getMinimum() : bar.getY());
        }
        return min;
    }

    @Override
    public float getMaxY() {
        float max = -Float.MAX_VALUE;
        for (DataEntry e : entries) {
            BarEntry bar = (BarEntry) e;
            // With no entries the result is -Float.MAX_VALUE.
            max = Math.max(max, bar.hasSamples() ? bar.getMaximum() : bar.getY());
        }
        return max;
    }
}
