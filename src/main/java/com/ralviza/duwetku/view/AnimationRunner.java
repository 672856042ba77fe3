/*
 * Runs a time-based animation on a Handler, once updateTask has been posted to it. Each tick
 * measures time since startTime, maps it through an accelerate-decelerate curve, and hands the
 * progress to the callback. The task reposts itself about every 16 ms until duration has passed.
 * It then clears running and reports the finish.
 */
package com.ralviza.duwetku.view;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class AnimationRunner implements AnimationListener {

    public final Interpolator interpolator;
    public final AnimationCallback callback;
    public final Handler handler;
    /**
     * One tick of the loop. Every path either reposts this same Runnable or removes it, so only
     * one chain of ticks runs per post.
     */
    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            long elapsed = now - AnimationRunner.this.startTime;

            // The test is strictly greater, so a tick that lands exactly on duration still reports
            // progress and schedules one more frame.
            if (elapsed > AnimationRunner.this.duration) {
                AnimationRunner.this.running = false;
                AnimationRunner.this.handler.removeCallbacks(this);
                AnimationRunner.this.callback.onAnimationFinished();
            } else {
                // For example, 150 ms elapsed of a 300 ms duration gives 0.5, which the curve then
                // reshapes.
                float fraction = (float)elapsed / (float)AnimationRunner.this.duration;
                // The cap keeps the reported progress at or below 1.
                float progress = Math.min(AnimationRunner.this.interpolator.getInterpolation(fraction), 1.0F);
                AnimationRunner.this.callback.onAnimationUpdate(progress);
                // A 16 ms delay gives roughly 60 updates per second.
                AnimationRunner.this.handler.postDelayed(this, 16L);
            }
        }
    };
    public long duration;
    public long startTime;
    public boolean running;

    public AnimationRunner(AnimationCallback callback) {
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.callback = callback;
        // A no-argument Handler binds to the constructing thread's Looper, so every tick and
        // callback runs on that thread.
        this.handler = new Handler();
    }

    @Override
    public void onStateChanged(AnimationState state) {
    }
}
