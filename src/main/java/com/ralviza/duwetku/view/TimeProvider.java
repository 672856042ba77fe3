package com.ralviza.duwetku.view;

/**
 * The provider a PositionCursor carries along unchanged from one position to the next.
 */
public interface TimeProvider {
}
