package com.ralviza.duwetku.view;

import java.io.InputStream;

/**
 * A stream with its headers, content type and length (-1 when unknown).
 */
public interface StreamSource {
    InputStream openStream();

    String[] getHeaders();

    String getContentType();

    /**
     * -1 when the length is unknown, so read to the end of the stream instead of relying on it.
     */
    long getContentLength();
}
