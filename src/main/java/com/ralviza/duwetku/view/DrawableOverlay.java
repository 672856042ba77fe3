package com.ralviza.duwetku.view;

import android.graphics.drawable.Drawable;

/**
 * A layer over a view that drawables can be added to and removed from.
 */
public interface DrawableOverlay {
    void addDrawable(Drawable drawable);

    void removeDrawable(Drawable drawable);
}
