package com.ralviza.duwetku.view;

/**
 * Told when an animation's state changes.
 */
public interface AnimationListener {
    /**
     * Called on each change with the state it changed to.
     */
    void onStateChanged(AnimationState state);
}
