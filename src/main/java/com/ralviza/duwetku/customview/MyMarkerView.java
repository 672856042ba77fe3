package com.ralviza.duwetku.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Marker shown over a chart's highlighted value, laid out from the given layout.
 */
public class MyMarkerView extends RelativeLayout {

    /** The chart whose bounds the marker stays inside. */
    public View chartView;

    public MyMarkerView(Context context, int layoutResource) {
        super(context);
        // Inflated into this view itself, so the layout's views become its children.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(View chartView) {
        this.chartView = chartView;
    }
}
