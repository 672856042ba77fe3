package com.ralviza.duwetku.view;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface Highlighter {
	/**
	 * The highlight that a touch at x/y picks.
	 */
	Highlight getHighlight(float x, float y);
}
