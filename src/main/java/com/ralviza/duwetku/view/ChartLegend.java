package com.ralviza.duwetku.view;

/**
 * The legend of a chart and the form of its keys.
 */
public class ChartLegend {

    public enum LegendForm {
        DEFAULT, LINE
    }

    /**
     * Keys use DEFAULT until setForm changes the form.
     */
    public LegendForm form = LegendForm.DEFAULT;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
