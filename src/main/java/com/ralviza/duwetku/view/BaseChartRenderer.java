/*
 * Shared helpers for chart renderers. VisibleXRange turns the chart's visible x window into entry
 * indices and scales the visible count by the animation phase. isInBounds cuts off entries beyond
 * the animated x extent, and isDrawable checks whether a data set has anything to draw. The range
 * field is one reused instance, so update must run for each data set before its values are read.
 */
package com.ralviza.duwetku.view;

public abstract class BaseChartRenderer extends ChartRenderer {

    public VisibleXRange range = new VisibleXRange();

    public BaseChartRenderer(ChartBase chart, ViewPortHandler viewPortHandler) {
        super(chart, viewPortHandler);
    }


    public boolean isInBounds(DataEntry e, IndexedDataSet dataSet) {
        if (e == null) return false;
        final float x = dataSet.getIndex(e);
        // An entry is dropped once its index reaches maxX times phaseX. For example, with maxX 10
        // and phase 0.5, indices 5 and above are out of bounds.
        return e != null && !(x >= dataSet.getMaxX() * animator.getPhaseX());
    }

    /**
     * Class to hold x-bounds of visible entries.
     */
    public class VisibleXRange {
        public int minIndex;
        public int maxIndex;
        public int visibleCount;

        public void update(final ChartView chart, final IndexedDataSet dataSet) {
            // The phase is clamped to 0..1, so the count below never exceeds the full index span.
            final float phaseX = Math.max(0, Math.min(1, animator.getPhaseX()));

            final float fromX = chart.getLowestVisibleX();
            final float toX = chart.getHighestVisibleX();

            // Rounding down at the low edge and up at the high edge keeps partly visible entries
            // at both ends.
            DataEntry entryFrom = dataSet.getEntryForXValue(fromX, Float.NaN, AxisBase.Rounding.DOWN);
            DataEntry entryTo = dataSet.getEntryForXValue(toX, Float.NaN, AxisBase.Rounding.UP);

            // When no entry is found for an edge, its index falls back to 0.
            minIndex = entryFrom == null ? 0 : dataSet.getIndex(entryFrom);
            maxIndex = entryTo == null ? 0 : dataSet.getIndex(entryTo);

            // The span is scaled by the phase and truncated. For example, indices 2 to 12 at phase
            // 0.5 give visibleCount 5.
            visibleCount = (int) ((maxIndex - minIndex) * phaseX);
        }
    }

    public boolean isDrawable(DataSet dataSet) {
        // A set is drawn only while visible and only if it has entries or labels.
        return dataSet.isVisible() && (dataSet.hasEntries() || dataSet.hasLabels());
    }
}
