/*
 * Wraps a byte array as a value with content-based equals and a lazily cached hash code, so two
 * instances holding the same bytes compare and hash alike, for example as map keys. It can also
 * hand the bytes out as a stream or copy them into another array.
 */
package com.ralviza.duwetku.view;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class BytesValue {
    public final byte[] data;

    // Cached hash code of the bytes
    public volatile int hash = 0;

    /**
     * Keeps the given array without copying it; copyOf builds a value on its own copy instead.
     */
    public BytesValue(byte[] data) {
        this.data = data;
    }

    public static BytesValue of(String data) {
        try {
            return new BytesValue(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    public static BytesValue copyOf(byte[] data, int offset, int length) {
        byte[] dataCopy = new byte[length];
        System.arraycopy(data, offset, dataCopy, 0, length);
        return new BytesValue(dataCopy);
    }

    public InputStream toInputStream() {
        return new ByteArrayInputStream(data);
    }

    public void copyTo(byte[] target, int sourceStart, int targetStart, int length) {
        System.arraycopy(data, sourceStart, target, targetStart, length);
    }

    public int size() {
        return data.length;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (!(o instanceof BytesValue)) return false;

        BytesValue that = ((BytesValue) o);

        if (data.length != that.data.length) {
            return false;
        }
        for (int i = 0, len = data.length; i < len; i++) {
            if (data[i] != that.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A cached 0 means not computed yet, so a real result of 0 is stored as 1 to keep it from
        // being recomputed each call. Example: bytes {1, 2} start at length 2, then 31*2+1 = 63,
        // then 31*63+2 = 1955.
        int h = hash;
        if (h == 0) {
            byte val1[] = data;            
            int len = data.length;

            h = len;
            for (int i = 0; i < len; i++) {
                h = 31 * h + val1[i];
            }

            if (h == 0) h = 1;

            hash = h;
        }

        return h;
    }
}
