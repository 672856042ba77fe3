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
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
            listener.onCopyError(context.getString(R.string.copy_error));
            return;
        }
        listener.onCopyFinished();
    }

    public interface CopyListener {
        void onCopyFinished();

        void onCopyError(String message);
    }
}
