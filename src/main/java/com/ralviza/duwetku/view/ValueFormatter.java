package com.ralviza.duwetku.view;

/**
 * Formatter of the values drawn beside a data set's entries. Nothing formats values yet, so it
 * has no members; Utils holds the shared default one.
 */
public class ValueFormatter {
}
