package com.ralviza.duwetku.view;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class DebtListScreen extends TransitionSet {

    public DebtListScreen() {
        setup();
    }

    public final void setup() {
        // In sequence: fade out (2), move and resize, then fade in (1).
        setOrdering(1);
        addTransition(new Fade(2));
        addTransition(new ChangeBounds());
        addTransition(new Fade(1));
    }

}
