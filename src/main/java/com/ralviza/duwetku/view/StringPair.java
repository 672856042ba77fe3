package com.ralviza.duwetku.view;

/**
 * Holds a ({@link String}, {@link String}) pair.
 */
public class StringPair {
    public final String first;
    public final String second;

    /**
     * Both fields are final; the constructor accepts nulls without any checks.
     */
    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
