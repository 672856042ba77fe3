package com.ralviza.duwetku.view;

import java.io.File;

/**
 * Names the directory that analytics event files are kept in.
 */
public interface DirectoryProvider {
    /**
     * The interface does not promise that the returned directory exists.
     */
    File getDirectory();
}
