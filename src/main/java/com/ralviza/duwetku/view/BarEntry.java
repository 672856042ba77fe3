/*
 * Holds a bar's minimum, maximum, optional ranges and optional samples on top of the inherited
 * entry data, read back through plain getters.
 */
package com.ralviza.duwetku.view;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class BarEntry extends DataEntry {

    public float minimum;
    public float maximum;

    public RangeValue[] points;
    public float[] samples;

    @Override
    public float getY() {
        return super.getY();
    }

    public float getMinimum() {
        return minimum;
    }

    public float getMaximum() {
        return maximum;
    }

    public RangeValue[] getPoints() {
        return points;
    }

    public float[] getSamples() {
        return samples;
    }

    /**
     * Only a null check, so an empty samples array still counts as having samples.
     */
    public boolean hasSamples() {
        return samples != null;
    }
}
