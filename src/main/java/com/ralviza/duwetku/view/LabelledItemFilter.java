package com.ralviza.duwetku.view;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface LabelledItemFilter {
    /**
     * Gives an item for inspection. An implementer will choose whether to
     * include/accept or reject it.
     *
     * @param item the datum to be inspected
     * @return whether to use the datum under examination
     */
    boolean accept(LabelledItem item);
}
