package com.ralviza.duwetku.view;

/**
 * A view that reports whether it is still active and can refresh itself.
 */
public interface BaseView {
    /**
     * Lets callers check the view before calling refresh.
     */
    boolean isActive();

    void refresh();
}
