package com.ralviza.duwetku.view;

public interface ValueToPixel {
	/**
	 * Turns an x/y pair into a Highlight.
	 */
	Highlight transform(float x, float y);
}
