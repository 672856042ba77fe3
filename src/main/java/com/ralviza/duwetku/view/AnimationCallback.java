package com.ralviza.duwetku.view;

/**
 * Receives the frames of an AnimationRunner: the interpolated progress, then the finish.
 */
public interface AnimationCallback {
    /**
     * Called once per frame with the progress after interpolation.
     */
    void onAnimationUpdate(float progress);

    void onAnimationFinished();
}
