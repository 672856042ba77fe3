/*
 * Adapts a View's ViewOverlay to DrawableOverlay by forwarding add and remove calls to the
 * overlay, which is taken once when the wrapper is constructed.
 */
package com.ralviza.duwetku.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * A wrapper for
 * {@link android.view.ViewOverlay}
 *
 */
public class ViewOverlayWrapper implements DrawableOverlay {
    public final ViewOverlay overlay;

    public ViewOverlayWrapper(View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void addDrawable(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void removeDrawable(Drawable drawable) {
        overlay.remove(drawable);
    }
}
