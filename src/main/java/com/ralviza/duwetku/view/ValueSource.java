package com.ralviza.duwetku.view;

/**
 * Gives the value for a position of a PositionCursor.
 */
public interface ValueSource {
    /**
     * Called with the cursor's current position; returns the value there.
     */
    long getValue(int index);
}
