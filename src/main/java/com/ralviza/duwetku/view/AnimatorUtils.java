package com.ralviza.duwetku.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {
    /**
     * Plays all the animations in the list together, adding an empty animator at the front
     * that spans the longest start delay plus duration of the list.
     */
    public static void playTogetherWithFullDuration(AnimatorSet set,
                                                    List<Animator> animatorList) {
        // Example: animators with delay 100 and duration 300, and delay 0 and duration 200, give a
        // filler of 400. An empty list gives a zero-length filler.
        int listSize = animatorList.size();
        long duration = 0;
        // first, find out the duration of the set
        for (int i = 0; i < listSize; i++) {
            Animator anim = animatorList.get(i);
            duration = Math.max(duration, anim.getStartDelay() + anim.getDuration());
        }
        // create a ValueAnimator that takes the whole duration
        ValueAnimator wholeAnim = ValueAnimator.ofInt(0, 0);
        wholeAnim.setDuration(duration);
        // The caller's list is mutated and grows by one, with the filler at index 0.
        animatorList.add(0, wholeAnim);
        set.playTogether(animatorList);
    }
}
