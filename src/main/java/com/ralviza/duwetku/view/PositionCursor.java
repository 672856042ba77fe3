/*
 * An immutable cursor over a ValueSource. getValue reads the entry at index, while next and reset
 * return new cursors at index + 1 and at 0. Both keep the same source and provider.
 */
package com.ralviza.duwetku.view;

public class PositionCursor {

    public final int index;
    public final ValueSource source;
    /**
     * Carried unchanged into every cursor built by next and reset.
     */
    public final TimeProvider provider;

    public PositionCursor(int index, ValueSource source, TimeProvider provider) {
        this.index = index;
        this.source = source;
        this.provider = provider;
    }

    public PositionCursor(ValueSource source, TimeProvider provider) {
        this(0, source, provider);
    }

    public long getValue() {
        return this.source.getValue(this.index);
    }

    public PositionCursor reset() {
        return new PositionCursor(this.source, this.provider);
    }

    public PositionCursor next() {
        return new PositionCursor(this.index + 1, this.source, this.provider);
    }
}
