package com.ralviza.duwetku.view;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

/**
 * A labelled, styled series of entries of type T, read by the chart data, highlighters and
 * renderers.
 */
public interface DataSet<T extends DataEntry> {

    DataEntry getHighlightEntry();

    ChartLegend.LegendForm getForm();

    float getFormSize();

    float getFormLineWidth();

    DashPathEffect getFormLineDashEffect();

    void setValueFormatter(ValueFormatter f);

    ValueFormatter getValueFormatter();

    boolean hasDefaultValueFormatter();

    boolean isDrawValues();

    boolean isDrawIcons();

    PointD getIconsOffset();

    Typeface getTypeface();

    float getValueTextSize();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    int getValueColor(int index);

    String getLabel();

    /**
     * ChartHighlighter skips sets that return false.
     */
    boolean isHighlightEnabled();

    boolean isVisible();

    /**
     * This chooses which transformer places the set's entries in pixels.
     */
    YAxis.AxisDependency getAxisDependency();

    List<DataEntry> getEntries();

    DataEntry getEntryForIndex(int index);

    /**
     * All entries at exactly this x value.
     */
    List<T> getEntriesForXValue(float xValue);

    /**
     * The entry nearest to xValue, moved to the next one up or down by the rounding; among entries
     * at the same x the one nearest to closestToY (unless NaN). Null when the set is empty.
     */
    T getEntryForXValue(float xValue, float closestToY, AxisBase.Rounding rounding);

    /**
     * ChartDataSet returns false for an empty list, and its min and max getters then give
     * Float.MAX_VALUE and -Float.MAX_VALUE.
     */
    boolean hasEntries();

    /**
     * In ChartDataSet this follows the drawValues flag.
     */
    boolean hasLabels();

    float getMinX();

    float getMaxX();

    float getMinY();

    float getMaxY();
}
