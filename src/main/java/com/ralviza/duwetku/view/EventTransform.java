package com.ralviza.duwetku.view;

/**
 * The event transform an AnalyticsFilesManager is built with.
 */
public class EventTransform {
}
