package com.ralviza.duwetku.view;

/**
 * Listener untuk perubahan offset.
 */
public interface OffsetListener {
    /**
     * Offset and h are passed both on each change and once the offset settles.
     */
    void onOffsetChanged(int offset, int h);

    void onOffsetSettled(int offset, int h);
}
