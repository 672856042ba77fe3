/*
 * Anything that supplies a text label through getLabel.
 */
package com.ralviza.duwetku.view;

public interface Labeled {
    String getLabel();
}
