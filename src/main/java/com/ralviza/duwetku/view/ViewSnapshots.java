/*
 * Helpers for view transitions: merging two animators, and copying a view's on-screen appearance
 * into a positioned ImageView. createSnapshotView builds a matrix from the target's space into the
 * root's space, maps the target's bounds through it, and passes both to captureViewBitmap.
 * captureViewBitmap renders into a bitmap of about one megapixel at most. A detached target is
 * moved into the root's overlay only while it is drawn, then put back at its old index in its old
 * parent.
 */
package com.ralviza.duwetku.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/*
 * Utility class around views.
 *
 */
public class ViewSnapshots {
    /* PROPERTIES */

    public static final boolean sdkAtLeastKitKat =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    /**
     * Gates use of ViewGroup.getOverlay, which first appeared in API 18.
     */
    public static final boolean sdkAtLeastJellyBeanMr2 =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);

    /**
     * Gates Bitmap.createBitmap(Picture), which first appeared in API 28.
     */
    public static final boolean sdkAtLeastPie =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);

    /* PUBLIC */

    public static Animator mergeAnimators(Animator first, Animator second) {
        // If either animator is null, the other is returned, so two nulls return null. Otherwise
        // both are wrapped in a set that plays them together.
        if(first == null) {
            return second;
        } else if(second == null) {
            return first;
        } else {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(first, second);
            return set;
        }
    }

	public static Bitmap captureViewBitmap(
			View v, final Matrix m, final RectF b, final ViewGroup overlayRoot) {
		boolean detached = false;
        boolean attachedInPlace = false;
		// isAttachedToWindow needs KitKat; below it, detached stays false and the view is drawn
		// where it is.
		if(sdkAtLeastKitKat) {
            detached = !v.isAttachedToWindow();
            attachedInPlace = overlayRoot == null ? false : overlayRoot.isAttachedToWindow();
        }
        int reattachIndex = 0;
        ViewGroup reattachParent = null;
        if(sdkAtLeastJellyBeanMr2 && detached) {
            // A detached view with no attached overlay root gets null, and the view is left
            // untouched.
            if(!attachedInPlace) {
                return null;
            }
            // The parent and index are recorded so the view can be restored to the same slot
            // afterward.
            reattachParent = (ViewGroup)v.getParent();
            reattachIndex = reattachParent.indexOfChild(v);
            overlayRoot.getOverlay().add(v);
        }
        int width = Math.round(b.width());
        int height = Math.round(b.height());
        Bitmap picture = null;
        if(width > 0 && height > 0) {
            // Scale down so the snapshot holds at most about one megapixel.
            float scaling = Math.min(1, 1024f * 1024 / (width * height));
            // Example: 2048x1024 gives a scaling of 0.5 and so a 1024x512 bitmap; any area of
            // 1024*1024 or less keeps a scaling of 1.
            width = Math.round(scaling * width);
            height = Math.round(scaling * height);
            // This changes the caller's matrix: the bounds' top-left corner moves to 0,0, then
            // everything shrinks by the same factor as the bitmap.
            m.postTranslate(-b.left, -b.top);
            m.postScale(scaling, scaling);
            // On API 28 and up, the drawing is recorded into a Picture and the bitmap is made from
            // it; older versions draw straight into an ARGB_8888 bitmap.
            if(sdkAtLeastPie) {
                Picture p = new Picture();
                Canvas c = p.beginRecording(width, height);
                c.concat(m);
                v.draw(c);
                p.endRecording();
                picture = Bitmap.createBitmap(p);
            } else {
                picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(picture);
                c.concat(m);
                v.draw(c);
            }
        }
        // The view is restored only in the case where it was moved into the overlay above.
        if(sdkAtLeastJellyBeanMr2 && detached) {
            overlayRoot.getOverlay().remove(v);
            reattachParent.addView(v, reattachIndex);
        }
        return picture;
    }

	public static View createSnapshotView(
			ViewGroup rootElement, View target, View primarySource) {
		// Map the entire bounds of target into rootElement's coordinate space.
		// Only do this using the primarySource's modifications to its children.
		Matrix m = new Matrix();
		m.setTranslate(-primarySource.getScrollX(), -primarySource.getScrollY());
		// Move into global space (enclosing window).
		ViewMatrixUtils.transformToGlobal(target, m);
		// Move back into the resulting view's space.
		ViewMatrixUtils.transformToLocal(rootElement, m);

		// Now, view both the view and the target as a rectangle.
		RectF viewBounds = new RectF(0, 0, target.getWidth(), target.getHeight());
		// After mapping, viewBounds is the target's box in rootElement's coordinates.
		m.mapRect(viewBounds);
		// Round into integers for sane fitting.
		int x = Math.round(viewBounds.left);
		int y = Math.round(viewBounds.top);
		int r = Math.round(viewBounds.right);
		int b = Math.round(viewBounds.bottom);
		ImageView v = new ImageView(target.getContext());
		v.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// rootElement serves as the overlay root in case the target is detached.
		Bitmap snapshot = captureViewBitmap(target, m, viewBounds, rootElement);
		if(snapshot != null) {
			v.setImageBitmap(snapshot);
		}
		// The ImageView is sized and placed at the rounded box even when capture returns null,
		// which leaves it empty but laid out.
		v.measure(
				View.MeasureSpec.makeMeasureSpec(r - x, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(b - y, View.MeasureSpec.EXACTLY));
		v.layout(x, y, r, b);
		return v;
	}

}
