/*
 * Adapts bar highlight lookup to bars drawn sideways by passing the touch point's coordinates and
 * each entry's values to the parent helpers in swapped order. getHighlightByTouchPoint turns the
 * touch into chart values and finds the closest highlight. It hands stacked data sets on to
 * getStackedHighlight and returns other matches directly. getHighlightsAtXValue builds one
 * highlight for each entry at the requested x.
 */
package com.ralviza.duwetku.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HorizontalBarHighlighter extends BarHighlighter {
    public HorizontalBarHighlighter(BarChart barChart) {
        super(barChart);
    }

    @Override
    public float getXDistance(float x1, float y1, float x2, float y2) {
        // Only the y coordinates are compared, so distance is measured along one axis and the
        // other is ignored.
        return Math.abs(y1 - y2);
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        ChartData barData = this.chart.getBarData();
        // The arguments go in as (y, x), so the screen's vertical position drives the lookup along
        // the category axis.
        PointD valsForTouch = getValuesByTouchPoint(y, x);
        Highlight closestHighlight = getClosestHighlight((float) valsForTouch.y, y, x);
        // With no match, the method returns null before reading any data set.
        if (closestHighlight == null) {
            return null;
        }
        BarDataSet barDataSet = (BarDataSet) barData.getDataSetByIndex(closestHighlight.getDataSetIndex());
        if (barDataSet.isStacked()) {
            return getStackedHighlight(closestHighlight, barDataSet, (float) valsForTouch.y, (float) valsForTouch.x);
        }
        PointD.recycleInstance(valsForTouch);
        return closestHighlight;
    }

    @Override
    public List<Highlight> getHighlightsAtXValue(DataSet dataSet, int index, float xValue, AxisBase.Rounding rounding) {
        ArrayList<Highlight> arrayList = new ArrayList<>();
        List list = dataSet.getEntriesForXValue(xValue);
        // When nothing sits exactly at xValue, it falls back to the nearest entry under the given
        // rounding and then takes every entry sharing that entry's x.
        if (list.size() == 0) {
            DataEntry entryForXValue = dataSet.getEntryForXValue(xValue, Float.NaN, rounding);
            if (entryForXValue != null) {
                list = dataSet.getEntriesForXValue(entryForXValue.getX());
            }
        }
        if (list.size() == 0) {
            return arrayList;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DataEntry dataEntry = (DataEntry) it.next();
            // The entry's y is passed before its x, matching the swapped axes.
            PointD pixels = this.chart.getTransformer(dataSet.getAxisDependency()).getPixelForValues(dataEntry.getY(), dataEntry.getX());
            arrayList.add(new Highlight(dataEntry.getX(), dataEntry.getY(), (float) pixels.x, (float) pixels.y, index, dataSet.getAxisDependency()));
        }
        return arrayList;
    }
}
