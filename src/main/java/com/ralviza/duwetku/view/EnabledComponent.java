/*
 * A BaseToggle that always passes true to its parent constructor.
 */
package com.ralviza.duwetku.view;

public class EnabledComponent extends BaseToggle {

	public EnabledComponent() {
		super(true);
	}


}
