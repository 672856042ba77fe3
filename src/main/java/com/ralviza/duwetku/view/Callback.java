/*
 * A single no-argument action run through execute.
 */
package com.ralviza.duwetku.view;

public interface Callback {
    void execute();
}
