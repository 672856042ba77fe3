package com.ralviza.duwetku.view;

/**
 * A legend item of a cached chart. Only CachedChartData holds it and nothing
 * reads it, so it has no members.
 */
public class ChartLegendItem {
}
