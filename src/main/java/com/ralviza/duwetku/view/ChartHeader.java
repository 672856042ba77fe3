package com.ralviza.duwetku.view;

/**
 * The header of a cached chart. Only CachedChartData holds it and nothing
 * reads it, so it has no members.
 */
public class ChartHeader {
}
