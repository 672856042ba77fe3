package com.ralviza.duwetku.view;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class FadeAndMoveTransition extends TransitionSet {

    public FadeAndMoveTransition() {
        setup();
    }

    /**
     * Final because the constructor calls it. An override would run before a subclass's fields are
     * initialized.
     */
    public final void setup() {
        // In sequence: fade out, move and resize, then fade in.
        setOrdering(ORDERING_SEQUENTIAL);
        addTransition(new Fade(Fade.OUT));
        addTransition(new ChangeBounds());
        addTransition(new Fade(Fade.IN));
    }

}
