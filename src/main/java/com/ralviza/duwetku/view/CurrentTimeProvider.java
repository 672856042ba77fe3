package com.ralviza.duwetku.view;

/**
 * The clock an AnalyticsFilesManager is built with.
 */
public class CurrentTimeProvider {
}
