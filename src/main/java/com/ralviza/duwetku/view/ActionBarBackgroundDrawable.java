/*
 * Draws an action bar container's background by choosing which of its background drawables to
 * paint. On each draw it reads the container's split and stacked flags and drawables through an
 * ActionBarContainerState built from the container. In split mode only the split background is
 * painted; otherwise the main background is painted, then the stacked background when the
 * container is stacked. getOutline makes the same choice but uses only the split or main
 * background, and leaves the outline untouched when that drawable is null. Alpha and color filter
 * calls are ignored.
 */
package com.ralviza.duwetku.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarContainerState;

public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        // The container's fields are package-private, so they are read through a fresh copy.
        ActionBarContainerState container = new ActionBarContainerState(this.container);
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                container.mSplitBackground.draw(canvas);
            }
        } else {
            if (container.mBackground != null) {
                container.mBackground.draw(canvas);
            }
            // Drawn after the main background so it paints over it, and only when both the
            // drawable exists and the stacked flag is set.
            if (container.mStackedBackground != null && container.mIsStacked) {
                container.mStackedBackground.draw(canvas);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void getOutline(Outline outline) {
        ActionBarContainerState container = new ActionBarContainerState(this.container);
        Drawable drawable = null;
        if (container.mIsSplit) {
            if (container.mSplitBackground != null) {
                drawable = container.mSplitBackground;
            }
        } else if (container.mBackground != null) {
            drawable = container.mBackground;
        }
        if (drawable == null) return;
        drawable.getOutline(outline);
    }
}
