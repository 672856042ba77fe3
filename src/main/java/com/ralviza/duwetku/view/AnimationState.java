package com.ralviza.duwetku.view;

/**
 * The state an AnimationListener is told about.
 */
public class AnimationState {
}
