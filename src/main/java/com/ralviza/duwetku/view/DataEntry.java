package com.ralviza.duwetku.view;

/**
 * One value of a chart: its position x and its value y.
 */
public class DataEntry {

    public float x;
    public float y;

    /**
     * x and y stay 0.
     */
    public DataEntry() {
    }

    public DataEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
