package com.ralviza.duwetku.view;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Event files in a directory: the working file events are written to, and the folder of files
 * waiting to be sent. Both are created when the storage is built.
 */
public class EventsFileStorage {
    public final File workingFile;
    public final File targetDirectory;

    public EventsFileStorage(Context context, File workingDirectory, String workingFileName, String targetDirectoryName) throws IOException {
        workingFile = new File(workingDirectory, workingFileName);
        targetDirectory = new File(workingDirectory, targetDirectoryName);
        // An existing directory is kept. If mkdirs cannot create it, construction fails with
        // IOException.
        if (!targetDirectory.isDirectory() && !targetDirectory.mkdirs()) {
            throw new IOException("Cannot create " + targetDirectory);
        }
        // createNewFile leaves an existing working file untouched, so events from earlier runs are
        // kept.
        workingFile.createNewFile();
    }
}
