package com.ralviza.duwetku.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Highlighter for bars whose values run along the vertical touch axis, so touch x and y are
 * swapped when read.
 */
public class BarHighlighter2 extends BarHighlighter {
    public BarHighlighter2(BarChart barChart) {
        super(barChart);
    }

    @Override
    public float getXDistance(float f, float f2, float f3, float f4) {
        // Only the second and fourth arguments are compared, so distance is measured along one
        // axis and the other is ignored.
        return Math.abs(f2 - f4);
    }

    @Override
    public Highlight getHighlightByTouchPoint(float f, float f2) {
        BarData2 barData = this.chart.getBarData();
        // Touch coordinates are passed as (y, x), matching the swapped axes of this chart.
        PointD valsForTouch = getValuesByTouchPoint(f2, f);
        Highlight closestHighlight = getClosestHighlight((float) valsForTouch.y, f2, f);
        if (closestHighlight == null) {
            return null;
        }
        BarDataSet barDataSet2 = (BarDataSet) barData.getDataSetByIndex(closestHighlight.getDataSetIndex());
        if (barDataSet2.isStacked()) {
            // Stacked sets return here without recycling valsForTouch; only the non-stacked path
            // returns it to the pool.
            return getStackedHighlight(closestHighlight, barDataSet2, (float) valsForTouch.y, (float) valsForTouch.x);
        }
        PointD.recycleInstance(valsForTouch);
        return closestHighlight;
    }

    @Override
    public List<Highlight> getHighlightsAtXValue(DataSet dataSet, int index, float f, AxisBase.Rounding rounding) {
        ArrayList<Highlight> arrayList = new ArrayList<>();
        List list = dataSet.getEntriesForXValue(f);
        if (list.size() == 0) {
            // With no entry at exactly this x, fall back to the nearest entry by the given
            // rounding and use all entries at its x.
            DataEntry entryForXValue = dataSet.getEntryForXValue(f, Float.NaN, rounding);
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
            // Each entry's position is converted with y before x, the same swap used for touch
            // points.
            PointD valuesByTouchPoint = this.chart.getTransformer(dataSet.getAxisDependency()).getPixelForValues(dataEntry.getY(), dataEntry.getX());
            arrayList.add(new Highlight(dataEntry.getX(), dataEntry.getY(), (float) valuesByTouchPoint.x, (float) valuesByTouchPoint.y, index, dataSet.getAxisDependency()));
        }
        return arrayList;
    }
}
