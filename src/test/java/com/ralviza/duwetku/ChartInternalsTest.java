/*
 * Runs chart internals under Robolectric against one bar data set: three bars, the middle one
 * stacked from -5 to 15, wrapped in a ChartBase whose content area is fixed at 300x200 pixels. The
 * limit-line renderer draws into a real bitmap. The data set reports its extent. The bar
 * highlighter maps touch pixels back to an entry and a stack segment.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralviza.duwetku.view.BarChartData;
import com.ralviza.duwetku.view.BarDataSet;
import com.ralviza.duwetku.view.BarEntry;
import com.ralviza.duwetku.view.BarHighlighter;
import com.ralviza.duwetku.view.ChartBase;
import com.ralviza.duwetku.view.DataEntry;
import com.ralviza.duwetku.view.Highlight;
import com.ralviza.duwetku.view.LimitLineRenderer;
import com.ralviza.duwetku.view.LimitLineStyle;
import com.ralviza.duwetku.view.RangeValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartInternalsTest {

    private BarDataSet set;
    /**
     * Rebuilt before every test, so a change such as the highlight distance set in one test does
     * not reach the others.
     */
    private ChartBase chart;

    private static BarEntry bar(float x, float y) {
        BarEntry e = new BarEntry();
        e.x = x;
        e.y = y;
        return e;
    }

    /**
     * Packs a stack segment with x as its lower end and y as its upper end, so range(-5, 0) is the
     * segment from -5 to 0.
     */
    private static RangeValue range(float from, float to) {
        RangeValue r = new RangeValue();
        r.x = from;
        r.y = to;
        return r;
    }

    /**
     * Bars at x 0 (10) and 2 (20), and at x 1 a stack of -5 and 15 (-5..0 and 0..15). On a
     * 300x200 content area the x window is -0.425..2.425 and the y window -5..20.
     */
    @Before
    public void setUp() {
        // The stacked bar's y of 10 is its net sum (-5 + 15). Its extent comes from minimum and
        // maximum, and the -5 asserted by getMinY can only come from here.
        BarEntry stack = bar(1, 10);
        stack.samples = new float[]{-5, 15};
        stack.points = new RangeValue[]{range(-5, 0), range(0, 15)};
        stack.minimum = -5;
        stack.maximum = 15;
        List<DataEntry> entries = new ArrayList<DataEntry>();
        entries.add(bar(0, 10));
        entries.add(stack);
        entries.add(bar(2, 20));
        set = new BarDataSet(entries, "bars");
        BarChartData data = new BarChartData();
        data.dataSets.add(set);
        chart = new ChartBase(data);
        // The content area starts at the origin, so view pixels and content pixels are the same in
        // the drawing and touch assertions.
        chart.viewPortHandler.contentRect.set(0, 0, 300, 200);
    }

    /**
     * Native graphics mode makes the canvas really rasterise into the bitmap, so the pixel reads
     * below see the drawn line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void limitLineIsDrawnAcrossTheContentArea() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        LimitLineStyle style = new LimitLineStyle();
        style.lineWidth = 2f;
        new LimitLineRenderer(chart, chart.viewPortHandler) {
        }.drawLimitLine(new Canvas(bitmap), 150, 100, style);
        // Pixel (150, 50) lies on the vertical line through x 150 and (50, 100) on the horizontal
        // line through y 100. Pixel (50, 50) is on neither, so it keeps the fresh bitmap's
        // transparent 0.
        assertEquals(style.lineColor, bitmap.getPixel(150, 50));
        assertEquals(style.lineColor, bitmap.getPixel(50, 100));
        assertEquals(0, bitmap.getPixel(50, 50));
    }

    @Test
    public void minAndMaxOfBarSetCountTheStackExtent() {
        assertEquals(-5f, set.getMinY(), 0f);
        assertEquals(20f, set.getMaxY(), 0f);
        assertEquals(0f, set.getMinX(), 0f);
        assertEquals(2f, set.getMaxX(), 0f);
    }

    @Test
    public void touchHighlightsTheNearestBarAndTheTouchedStackSegment() {
        BarHighlighter highlighter = new BarHighlighter(chart);

        // x maps to -0.425 + 250/300 * 2.85 = 1.95, nearest the bar at 2. That bar is not stacked,
        // so stackIndex is -1.
        Highlight plain = highlighter.getHighlightByTouchPoint(250, 190);
        assertEquals(2f, plain.getX(), 0f);
        assertEquals(-1, plain.stackIndex);
        assertEquals(0, plain.getDataSetIndex());

        // value 10 on the stacked bar lies in its second segment; the highlight sits at its top (15)
        Highlight segment = highlighter.getHighlightByTouchPoint(150, 80);
        // Touch x gives -0.425 + 150/300 * 2.85 = 1.0 and touch y gives 20 - 80/200 * 25 = 10. The
        // segment top 15 maps back to pixel y (20 - 15)/25 * 200 = 40.
        assertEquals(1f, segment.getX(), 0f);
        assertEquals(1, segment.stackIndex);
        assertEquals(150f, segment.xPx, 0.01f);
        assertEquals(40f, segment.yPx, 0.01f);

        // x 200 px is 50 px from both bars, at 150 and 250, which is beyond the distance of 10, so
        // no highlight comes back.
        chart.maxHighlightDistance = 10f;
        assertNull(highlighter.getHighlightByTouchPoint(200, 80));
    }
}
