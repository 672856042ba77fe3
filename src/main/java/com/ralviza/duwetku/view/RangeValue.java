/*
 * Interval (x, y]: a value equal to x fails, and a value equal to y passes.
 */
package com.ralviza.duwetku.view;

public final class RangeValue {

    public float x;

    public float y;

    public boolean isInRange(float value) {
        return value > x && value <= y;
    }
}
