package com.ralviza.duwetku.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the entry that a touch on the chart highlights: among the entries at the touched x value
 * in each highlightable data set, the nearest one within the chart's highlight distance.
 */
public class ChartHighlighter<T extends ChartView> implements Highlighter {

    public T chart;

    public ChartHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        return getHighlightByTouchPoint(x, y);
    }

    public Highlight getHighlightByTouchPoint(float x, float y) {
        PointD pos = getValuesByTouchPoint(x, y);
        float xVal = (float) pos.x;
        // pos is recycled once its x has been read, so it must not be used after this line.
        PointD.recycleInstance(pos);
        // Only the touched x value is matched to data; the touch y counts only in the pixel
        // distance.
        return getClosestHighlight(xVal, x, y);
    }

    /**
     * The values at a touch position, read on the left axis.
     */
    public PointD getValuesByTouchPoint(float x, float y) {
        return chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
    }

    public Highlight getClosestHighlight(float xVal, float x, float y) {
        Highlight closest = null;
        // The search starts at the highlight limit, so a touch with nothing strictly closer gives
        // null.
        float distance = chart.getMaxHighlightDistance();
        ChartData data = getBarData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet dataSet = data.getDataSetByIndex(i);
            if (!dataSet.isHighlightEnabled()) continue;
            for (Highlight high : getHighlightsAtXValue(dataSet, i, xVal, AxisBase.Rounding.CLOSEST)) {
                float d = getXDistance(x, y, high.xPx, high.yPx);
                // The comparison is strict, so on equal distance the earlier data set or entry
                // wins.
                if (d < distance) {
                    closest = high;
                    distance = d;
                }
            }
        }
        return closest;
    }

    /**
     * A highlight for each entry of the set at xValue, or at the x of the entry that the rounding
     * picks when none lies exactly there.
     */
    public List<Highlight> getHighlightsAtXValue(DataSet dataSet, int index, float xValue, AxisBase.Rounding rounding) {
        List<Highlight> highlights = new ArrayList<Highlight>();
        List<DataEntry> entries = dataSet.getEntriesForXValue(xValue);
        // When no entry lies exactly at xValue, the entry the rounding picks is used. Then all
        // entries at its x are taken, so entries sharing that x each get a highlight.
        if (entries.isEmpty()) {
            DataEntry closest = dataSet.getEntryForXValue(xValue, Float.NaN, rounding);
            if (closest != null) entries = dataSet.getEntriesForXValue(closest.getX());
        }
        for (DataEntry e : entries) {
            // Each set is placed with the transformer of its own axis.
            PointD px = chart.getTransformer(dataSet.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            highlights.add(new Highlight(e.getX(), e.getY(), (float) px.x, (float) px.y, index, dataSet.getAxisDependency()));
            // The coordinates have already been copied into the Highlight, so px can be recycled
            // here.
            PointD.recycleInstance(px);
        }
        return highlights;
    }

    /**
     * Distance in pixels between a touch and a value's position.
     */
    public float getXDistance(float x1, float y1, float x2, float y2) {
        // This is the straight-line distance over both x and y, not just x.
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    public ChartData getBarData() {
        return chart.getData();
    }
}
