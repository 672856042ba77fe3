/*
 * Refines a touch highlight on a bar chart. The base class picks the bar nearest the touch,
 * measuring distance along x only. For a stacked data set, getHighlightByTouchPoint converts the
 * touch to chart values and hands off to getStackedHighlight. That method uses getStackIndex to
 * match the touched y value against the entry's stack ranges, then builds a new Highlight that
 * carries the chosen segment index and that segment's pixel position. Non-stacked bars keep the
 * base highlight unchanged.
 */
package com.ralviza.duwetku.view;

public class BarHighlighter extends ChartHighlighter<BarChart> {

    public BarHighlighter(BarChart chart) {
        super(chart);
    }

    @Override
    public float getXDistance(float x1, float y1, float x2, float y2) {
        // Only horizontal distance counts, so a touch far above or below a bar still matches that
        // bar.
        return Math.abs(x1 - x2);
    }

    /**
     * Mendapatkan indeks data di stack bar untuk nilai y tertentu
     * @param ranges {@link RangeValue Rentang nilai}
     * @param val nilai tertentu
     * @return indeks stack untuk nilai tersebut
     */
    public int getStackIndex(RangeValue[] ranges, float val) {
        // A missing or empty range array maps to stack index 0.
        if (ranges == null || ranges.length == 0)
            return 0;

        // The first range whose isInRange accepts val wins, so the lowest matching index is
        // returned.
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].isInRange(val)) return i;
        }
        // indeks terakhir bila nilai melebihi rentang tertinggi
        final int max = Math.max(ranges.length - 1, 0);
        // When no range contains val, the last index is returned if val is above the last range's
        // y, and 0 otherwise. For example, with three ranges whose last y is 12, val 20 gives 2
        // and val -1 gives 0.
        return val > ranges[max].y ? max : 0;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        final Highlight highlight = super.getHighlightByTouchPoint(x, y);
        // No bar near the touch, so there is no highlight to refine.
        if (highlight == null) return null;

        // The touch point in value units; its y is what selects the stack segment.
        final PointD pos = getValuesByTouchPoint(x, y);

        BarChartData barData = chart.getBarData();
        final BarDataSet ds = barData.getDataSetByIndex(highlight.getDataSetIndex());

        if (ds.isStacked()) {
            return getStackedHighlight(highlight, ds, (float) pos.x, (float) pos.y);
        }
        // The pooled point is handed back before the unchanged highlight is returned.
        PointD.recycleInstance(pos);
        return highlight;
    }

    /*
    Ini untuk dapetin nilai highlight bar stack
     */
    public Highlight getStackedHighlight(Highlight highlight, BarDataSet ds, float xValue, float yValue) {
        // The entry is looked up again from the touch position in value space; if there is none,
        // no highlight is produced.
        final BarEntry stackEntry = ds.getEntryByTouchPoint(xValue, yValue);

        if (stackEntry == null) return null;

        /*
        Tanpa nilai stack, highlight asli dipakai
         */
        if (stackEntry.getSamples() == null){
            return highlight;
        }

        final RangeValue[] ranges = stackEntry.getPoints();
        if (ranges.length > 0) {
            final int stackIndex = getStackIndex(ranges, yValue);

            // The pixel position combines the original highlight's x with the chosen segment's y,
            // so the marker sits at that segment.
            final PointD pt = chart.getTransformer(ds.getAxisDependency()).getPixelForValues(
                    highlight.getX(), ranges[stackIndex].y);

            // The new highlight keeps the data set index and axis from the base highlight and adds
            // the stack index.
            Highlight high = new Highlight(stackEntry.getX(), stackEntry.getY(), (float) pt.x, (float) pt.y,
                    highlight.getDataSetIndex(), stackIndex, highlight.getAxis());

            PointD.recycleInstance(pt);
            return high;
        }
        // An entry with samples but an empty points array yields no highlight.
        return null;
    }


    @Override
    public BarData getBarData() {
        return chart.getBarData();
    }
}
