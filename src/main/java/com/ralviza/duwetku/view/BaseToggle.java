package com.ralviza.duwetku.view;

/**
 * Something that is either enabled or not, starting in the given state.
 */
public class BaseToggle {
    /**
     * This is public and mutable; the constructor only sets the starting state.
     */
    public boolean enabled;

    public BaseToggle(boolean enabled) {
        this.enabled = enabled;
    }
}
