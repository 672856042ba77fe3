package com.ralviza.duwetku.view;

import com.ralviza.duwetku.view.Expense;

/**
 * Used for filtering list of models
 *
 */
public interface ItemFilter {
	/**
	 * Should the provided model be included in the list
	 */
	boolean accept(Expense m);

}
