package com.ralviza.duwetku.view;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * Moves a matrix between a view's own coordinates and the window's, through every parent's
 * position, scroll and transform.
 */
public class ViewMatrixUtils {

    /**
     * Prepends the view-to-window mapping, so points in the view's space map to window space.
     */
    public static void transformToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            // Parents first: with pre-operations the outermost step is applied last, so a point
            // goes from the view to its parent and on to the window.
            transformToGlobal(vp, matrix);
            // A parent's scroll shifts its children, so it is undone between the child's position
            // and the parent's.
            matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix vm = view.getMatrix();
        // An identity matrix would change nothing, so the concat is skipped.
        if (!vm.isIdentity()) {
            matrix.preConcat(vm);
        }
    }

    /**
     * Appends the window-to-view mapping, so window points map into the view's space.
     */
    public static void transformToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View vp = (View) parent;
            // Parents first again, but with post-operations, so a point goes from the window to
            // the parent and on to the view.
            transformToLocal(vp, matrix);
            matrix.postTranslate(vp.getScrollX(), vp.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix vm = view.getMatrix();
        if (!vm.isIdentity()) {
            Matrix inverted = new Matrix();
            // A transform that cannot be inverted, e.g. a scale of 0, is left out of the result.
            if (vm.invert(inverted)) {
                matrix.postConcat(inverted);
            }
        }
    }
}
