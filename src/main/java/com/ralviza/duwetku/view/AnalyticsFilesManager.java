/*
 * Holds the context, event transform, clock and events file storage as final fields set once in
 * the constructor; the class does nothing with them itself, so callers read the public fields.
 */
package com.ralviza.duwetku.view;

import android.content.Context;

/**
 * Ties the analytics event storage to its transform and clock.
 */
public class AnalyticsFilesManager {
    public final Context context;
    public final EventTransform transform;
    public final CurrentTimeProvider timeProvider;
    public final EventsFileStorage storage;

    public AnalyticsFilesManager(Context context, EventTransform transform, CurrentTimeProvider timeProvider, EventsFileStorage storage) {
        this.context = context;
        this.transform = transform;
        this.timeProvider = timeProvider;
        this.storage = storage;
    }
}
