/*
 * Contract for any component that can hand out its cached chart data.
 */
package com.ralviza.duwetku.view;

public interface DataProvider {
	CachedChartData getData();
}
