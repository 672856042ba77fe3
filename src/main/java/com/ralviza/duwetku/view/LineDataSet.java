package com.ralviza.duwetku.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.List;

/**
 * The line of one series: its width, the circles on its points, the fill below it and its
 * dashes. Sizes are in dp.
 */
public class LineDataSet extends ChartDataSet<DataEntry> {

    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public int circleColor = Color.rgb(140, 234, 255);
    public int fillColor = Color.rgb(140, 234, 255);
    /**
     * 85 of 255, so the fill below the line is about one third opaque.
     */
    public int fillAlpha = 85;
    /** Dashes of the line and of its highlight line; null draws them solid. */
    public DashPathEffect dashEffect = null;
    public DashPathEffect highlightDashEffect = null;

    public LineDataSet(List<DataEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Draws the line dashed: lineLength drawn, spaceLength left out, starting at phase.
     */
    public void setOffsets(float lineLength, float spaceLength, float phase) {
        // DashPathEffect needs an even count of intervals, at least two, so this gives one drawn
        // length and one gap.
        dashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /**
     * Same pattern as setOffsets, but for the highlight line only; the line itself keeps its own
     * dashes.
     */
    public void setHighlightOffsets(float lineLength, float spaceLength, float phase) {
        highlightDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * 0 (clear) to 255 (opaque).
     */
    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }
}
