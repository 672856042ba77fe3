/*
 * Immutable holder that pairs a display label with its Payload.
 */
package com.ralviza.duwetku.view;

public class LabelledItem {
    public final String label;
    public final Payload payload;

    public LabelledItem(String label, Payload payload) {
        this.label = label;
        this.payload = payload;
    }
}
