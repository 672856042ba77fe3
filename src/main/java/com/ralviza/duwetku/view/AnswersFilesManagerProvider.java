/*
 * Builds an AnalyticsFilesManager on demand from the held Context and DirectoryProvider. Each call
 * wires a new event transform, a new time source and an events file storage rooted at the
 * provider's directory.
 */
package com.ralviza.duwetku.view;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;

public class AnswersFilesManagerProvider {
    public final Context context;
    public final DirectoryProvider directoryProvider;

    public AnswersFilesManagerProvider(Context context, DirectoryProvider directoryProvider) {
        this.context = context;
        this.directoryProvider = directoryProvider;
    }

    public AnalyticsFilesManager createFilesManager() throws IOException {
        // This guard compares the current thread's Looper with the main Looper, so calls from the
        // main thread throw IllegalStateException; a background thread with no Looper passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        }
        EventTransform eventTransform = new EventTransform();
        CurrentTimeProvider timeProvider = new CurrentTimeProvider();
        // The storage gets the directory from directoryProvider and two fixed file names.
        EventsFileStorage eventsFileManager =
                new EventsFileStorage(context, this.directoryProvider.getDirectory(), "session_analytics.tap", "session_analytics_to_send");
        AnalyticsFilesManager fileManager =
                new AnalyticsFilesManager(context, eventTransform, timeProvider, eventsFileManager);

        return fileManager;
    }
}
