package androidx.appcompat.widget;

import android.graphics.drawable.Drawable;

/**
 * ActionBarContainer's package-private background state, read when this is built, for
 * com.ralviza.duwetku.view.ActionBarBackgroundDrawable, which is outside this package.
 */
public final class ActionBarContainerState {
    public final boolean mIsSplit;
    public final boolean mIsStacked;
    public final Drawable mBackground;
    public final Drawable mStackedBackground;
    public final Drawable mSplitBackground;

    /**
     * A snapshot of the container at construction: later changes to its flags or backgrounds are
     * not seen here, though the drawables are the same objects.
     */
    public ActionBarContainerState(ActionBarContainer container) {
        mIsSplit = container.mIsSplit;
        mIsStacked = container.mIsStacked;
        mBackground = container.mBackground;
        mStackedBackground = container.mStackedBackground;
        mSplitBackground = container.mSplitBackground;
    }
}
