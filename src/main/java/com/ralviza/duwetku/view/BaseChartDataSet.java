/*
 * Base holder for one chart data set's styling and entries, implementing DataSet through public
 * fields and simple getters. The constructor seeds one default fill color and a black value color
 * so color lookups have an entry, and setColor and setValueTextColor replace those lists with a
 * single color. Index-based lookups wrap with modulo, so any index maps into the list, and
 * getValueFormatter falls back to a shared default when none was set.
 */
package com.ralviza.duwetku.view;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartDataSet<T extends DataEntry> implements DataSet<T> {

    /**
     * the typeface used for the value text
     */
    public Typeface typeface;
    /**
     * Colors cycle by index in getColor(int); the list must hold at least one color before any
     * lookup, or the modulo divides by zero and throws.
     */
    public List<Integer> colors = null;
    /**
     * the color used for drawing the values
     */
    public List<Integer> valueColors = null;
    public String label = "DataSet";
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public boolean drawValues = true;
    public boolean visible = true;

    public ChartLegend.LegendForm form = ChartLegend.LegendForm.DEFAULT;
    public float formSize = Float.NaN;
    public float formLineWidth = Float.NaN;
    public DashPathEffect formLineDashEffect = null;

    public transient ValueFormatter valueFormatter;

    public boolean highlightEnabled = true;

    public boolean drawIcons = true;
    public PointD iconsOffset = new PointD();

    @Override
    public DataEntry getHighlightEntry() {
        return highlightEntry;
    }

    public DataEntry highlightEntry = null;

    public List<DataEntry> entries = null;

    /**
     * The default 17 is stored as is, while setValueTextSize converts its argument from dp to
     * pixels before storing it.
     */
    public float valueTextSize = 17f;

    public BaseChartDataSet() {
        super();

        // Field initializers have just set both lists to null, so these branches create the lists
        // the defaults are added to.
        if (colors == null) {
            colors = new ArrayList<Integer>();
        }
        if (valueColors == null) {
            valueColors = new ArrayList<Integer>();
        }

        // default color
        colors.add(Color.rgb(140, 234, 255));
        valueColors.add(Color.BLACK);
    }

    /**
     * Constructor with label.
     *
     * @param label
     */
    public BaseChartDataSet(String label) {
        this();

        this.label = label;
    }

    @Override
    public ChartLegend.LegendForm getForm() {
        return form;
    }

    @Override
    public float getFormSize() {
        return formSize;
    }

    @Override
    public float getFormLineWidth() {
        return formLineWidth;
    }

    @Override
    public DashPathEffect getFormLineDashEffect() {
        return formLineDashEffect;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        // A null formatter is ignored and the current one is kept; once a formatter is set it
        // cannot be cleared through this method, so hasDefaultValueFormatter stays false.
        if (f == null)
            return;
        valueFormatter = f;
    }

    @Override
    public boolean isDrawValues() {
        return drawValues;
    }

    @Override
    public PointD getIconsOffset() {
        return iconsOffset;
    }

    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    /**
     * Sets the only color used for this DataSet.
     *
     * @param color the color to use
     */
    public void setColor(int color) {
        clearColors();
        colors.add(color);
    }

    /**
     * Sets the only color used for drawing the values of this DataSet.
     *
     * @param color the value color to use
     */
    public void setValueTextColor(int color) {
        valueColors.clear();
        valueColors.add(color);
    }

    public void clearColors() {
        if (colors == null) {
            colors = new ArrayList<Integer>();
        }
        colors.clear();
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public DataEntry getEntryForIndex(int index) {
        // Wraps the index: with 3 entries, index 4 yields entries.get(1); entries starts null and
        // must be assigned and non-empty before this is called.
        return entries.get(index % entries.size());
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public boolean hasDefaultValueFormatter() {
        return valueFormatter == null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getValueColor(int index) {
        // Wraps like getColor(int): with the single default value color, every index returns
        // black.
        return valueColors.get(index % valueColors.size());
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        // When the field is null the shared default from Utils is returned instead of the null
        // field.
        if (hasDefaultValueFormatter()) {
            return Utils.getDefaultValueFormatter();
        } else {
            return valueFormatter;
        }
    }

    @Override
    public int getColor() {
        // Returns the first color; throws if clearColors left the list empty.
        return colors.get(0);
    }

    @Override
    public boolean isDrawIcons() {
        return drawIcons;
    }

    @Override
    public List<DataEntry> getEntries() {
        return entries;
    }

}
