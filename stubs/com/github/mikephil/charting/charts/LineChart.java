/* Stand-in for MPAndroidChart's LineChart, which is not served here (see the class comment). */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralviza.duwetku.view.AxisBase;
import com.ralviza.duwetku.view.ChartLegend;
import com.ralviza.duwetku.view.LineData;
import com.ralviza.duwetku.view.YAxis;

/**
 * Stand-in for MPAndroidChart's LineChart, which is not served here: a plain View that keeps the
 * data, axes, legend, marker and settings it is given (with the app's own chart types), and only
 * the members the line report calls. It draws nothing but its background.
 */
public class LineChart extends View {

    public LineData data;
    public AxisBase xAxis = new AxisBase();
    public YAxis axisLeft = new YAxis();
    public YAxis axisRight = new YAxis();
    public ChartLegend legend = new ChartLegend();
    public View marker;
    public String noDataText;
    /**
     * True here; the library's chart starts with no grid background.
     */
    public boolean drawGridBackground = true;
    public boolean highlightPerTapEnabled = true;
    public boolean touchEnabled = true;
    public boolean dragEnabled = true;
    public boolean scaleEnabled = true;
    public boolean pinchZoom = false;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ChartLegend getLegend() {
        return legend;
    }

    public void setMarker(View marker) {
        this.marker = marker;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /**
     * Reveals the chart from its left edge over the duration.
     */
    public void animateX(int durationMillis, TimeInterpolator easing) {
        setPivotX(0f);
        setScaleX(0f);
        // Scales the whole view, where the library redraws the data progressively.
        animate().scaleX(1f).setDuration(durationMillis).setInterpolator(easing);
    }
}
