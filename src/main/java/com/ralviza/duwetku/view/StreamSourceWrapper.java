/*
 * Delegates opening the stream, the headers and the content type to the wrapped source, but always
 * reports a content length of -1 instead of the source's length.
 */
package com.ralviza.duwetku.view;

import java.io.InputStream;

public class StreamSourceWrapper implements StreamSource {
    public final StreamSource source;

    public StreamSourceWrapper(StreamSource source) {
        this.source = source;
    }

    @Override
    public InputStream openStream() {
        return source.openStream();
    }

    @Override
    public String[] getHeaders() {
        return source.getHeaders();
    }

    @Override
    public String getContentType() {
        return source.getContentType();
    }

    @Override
    public long getContentLength() {
        return -1;
    }
}
