/*
 * Collects ViewPropertyAnimatorCompat animators and starts them all when start runs, first
 * applying any shared duration, interpolator and listener to each one. Each animator gets the
 * shared proxyListener instead of the caller's listener, and the proxy folds their callbacks into
 * one start and one end report. When the end count reaches the number of animators, the proxy
 * clears isStarted so the set can be started again; cancel also clears it.
 */
package com.ralviza.duwetku.view;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

/**
 * Runs a group of ViewPropertyAnimatorCompat objects together and reports the whole group to one listener.
 * Setters other than playSequentially have no effect once the set has started.
 */
public class ViewPropertyAnimatorCompatSet {
    public final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    public boolean isStarted;
    /**
     * -1 means no shared duration, so start leaves each animator's own duration in place.
     */
    public long duration = -1;
    public Interpolator interpolator;
    public ViewPropertyAnimatorListener listener;
    // Reports the first start and the last end of all animations to the listener.
    public final ViewPropertyAnimatorListenerAdapter proxyListener = new ViewPropertyAnimatorListenerAdapter() {
        public boolean started = false;
        public int endCount = 0;

        public void reset(){
            endCount = 0;
            started = false;
            resetState();
        }

        @Override
        public void onAnimationEnd(View view) {
            // With three animators, the third end makes endCount 3, reports a single end with a
            // null view, and resets the count and flags for the next run.
            if(++endCount == animators.size()){
                if(listener != null)
                    listener.onAnimationEnd(null);
                reset();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first start of a run is passed on; later starts return here until reset.
            if(started)
                return;
            started = true;
            if(listener != null){
                listener.onAnimationStart(null);
            }
        }
    };

    public ViewPropertyAnimatorCompatSet setDuration(long duration) {
        if(!isStarted)
            this.duration = duration;
        return this;
    }

    public ViewPropertyAnimatorCompatSet setInterpolator(Interpolator interpolator){
        if(!isStarted)
            this.interpolator = interpolator;
        return this;
    }

    public ViewPropertyAnimatorCompatSet addAnimator(ViewPropertyAnimatorCompat animator){
        if(!isStarted)
            animators.add(animator);
        return this;
    }

    public ViewPropertyAnimatorCompatSet playSequentially(ViewPropertyAnimatorCompat source, ViewPropertyAnimatorCompat next){
        animators.add(source);
        // The delay is read from source now, so a 300 ms source gives next a 300 ms delay, and a
        // shared duration applied later by start does not change it.
        next.setStartDelay(source.getDuration());
        animators.add(next);
        return this;
    }

    public ViewPropertyAnimatorCompatSet setListener(ViewPropertyAnimatorListener listener) {
        if(!isStarted)
            this.listener = listener;
        return this;
    }


    public void cancel(){
        if(!isStarted) return;
        for(ViewPropertyAnimatorCompat animation : animators){
            animation.cancel();
        }
        isStarted = false;
    }

    public void resetState(){
        isStarted = false;
    }

    public void start(){
        if(isStarted)
            return;
        for(ViewPropertyAnimatorCompat animation : animators){
            long duration = this.duration;
            if(duration >= 0)
                animation.setDuration(duration);
            if(this.interpolator != null)
                animation.setInterpolator(this.interpolator);
            // The proxy is attached only when a listener is set, so with no listener isStarted is
            // cleared only by cancel or resetState.
            if(this.listener != null)
                animation.setListener(proxyListener);
            animation.start();
        }
        isStarted = true;
    }
}
