package com.ralviza.duwetku.view;

/**
 * The value a LabelledItem carries under its label.
 */
public class Payload {
}
