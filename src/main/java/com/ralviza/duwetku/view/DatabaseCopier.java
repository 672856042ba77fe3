package com.ralviza.duwetku.view;

import android.content.Context;

import com.ralviza.duwetku.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database bundled in the app's assets to the app's database folder on its own thread,
 * then reports to its listener on that thread.
 */
public class DatabaseCopier extends Thread {

    private final String name;
    private final Context context;
    private final CopyListener listener;

    public DatabaseCopier(String name, Context context, CopyListener listener) {
        this.name = name;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        File target = context.getDatabasePath(name);
        // The database folder may not exist on first start, and FileOutputStream needs the parent
        // folder to exist.
        target.getParentFile().mkdirs();
        try {
            copy(context.getAssets().open(name), target);
        } catch (IOException e) {
            ErrorLogger.log(e);
            listener.onCopyError(context.getString(R.string.copy_error));
            // The return keeps onCopyFinished from also running after an error.
            return;
        }
        listener.onCopyFinished();
    }

    /**
     * Writes the stream over the target file and closes both.
     */
    public static void copy(InputStream in, File target) throws IOException {
        // Both streams are closed even when a read or write fails; a failed copy can leave a
        // partly written target.
        try (InputStream source = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // The loop ends when read returns -1 at the end of the stream.
            while ((read = source.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public interface CopyListener {
        void onCopyFinished();

        void onCopyError(String message);
    }
}
