/*
 * Robolectric tests of the animation and drawing helpers. They check colour blending in linear
 * light, padding an AnimatorSet with a filler so it lasts as long as its longest child, how a set
 * of compat property animators reports start and end, placing a snapshot view in another parent's
 * coordinates, and which action bar background is drawn.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.ralviza.duwetku.view.ActionBarBackgroundDrawable;
import com.ralviza.duwetku.view.AnimatorUtils;
import com.ralviza.duwetku.view.GammaColorEvaluator;
import com.ralviza.duwetku.view.ViewPropertyAnimatorCompatSet;
import com.ralviza.duwetku.view.ViewSnapshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimationInternalsTest {

    @Test
    public void gammaEvaluatorBlendsColoursInLinearLightAndAlphaLinearly() {
        GammaColorEvaluator evaluator = GammaColorEvaluator.getInstance();
        // Halfway from black to white in linear light gives 0xBA per channel, brighter than the
        // 0x80 a plain average of the encoded values would give.
        assertEquals(0xFFBABABA, evaluator.evaluate(0.5f, 0xFF000000, 0xFFFFFFFF));
        // Alpha is blended straight: a quarter of the way from 0x00 to 0xFF is 63.75, which rounds
        // to 0x40, while the red channel stays at 0xFF.
        assertEquals(0x40FF0000, evaluator.evaluate(0.25f, 0x00FF0000, 0xFFFF0000));
        assertEquals(0xFF0000FF, evaluator.evaluate(1f, 0xFFFF0000, 0xFF0000FF));
    }

    @Test
    public void playTogetherAddsAFillerSpanningTheLongestAnimator() {
        // The later animator ends at 100 ms delay plus 300 ms, that is 400 ms, which is past the
        // 200 ms of the other one.
        ValueAnimator late = ValueAnimator.ofInt(0, 1).setDuration(300);
        late.setStartDelay(100);
        List<Animator> list = new ArrayList<Animator>(Arrays.asList(late, ValueAnimator.ofInt(0, 1).setDuration(200)));
        AnimatorSet set = new AnimatorSet();
        AnimatorUtils.playTogetherWithFullDuration(set, list);
        // The first entry of the list is expected to last the full 400 ms, and the set to hold
        // three children: the two given plus the filler.
        assertEquals(400, list.get(0).getDuration());
        assertEquals(3, set.getChildAnimations().size());
    }

    @Test
    public void compatSetReportsTheFirstStartAndTheLastEndOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View a = new View(activity), b = new View(activity);
        root.addView(a);
        root.addView(b);
        activity.setContentView(root);
        // Index 0 counts start callbacks and index 1 counts end callbacks. An array is used so the
        // anonymous listener can change them.
        final int[] counts = new int[2];
        ViewPropertyAnimatorCompatSet set = new ViewPropertyAnimatorCompatSet()
                .addAnimator(ViewCompat.animate(a).alpha(0f).setDuration(100))
                .addAnimator(ViewCompat.animate(b).alpha(0f).setDuration(300))
                .setListener(new ViewPropertyAnimatorListener() {
                    public void onAnimationStart(View view) { counts[0]++; }
                    public void onAnimationEnd(View view) { counts[1]++; }
                    public void onAnimationCancel(View view) { }
                });
        set.start();
        // One second is well past the longer 300 ms animation, so both animators have ended before
        // the counts are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, counts[0]);
        assertEquals(1, counts[1]);
        // Once the last animator ends, the set must no longer report itself as started.
        assertFalse(set.isStarted);
    }

    @Test
    public void snapshotViewTakesTheTargetBoundsInRootSpace() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FrameLayout outer = new FrameLayout(activity), root = new FrameLayout(activity), side = new FrameLayout(activity);
        View target = new View(activity);
        outer.addView(root);
        outer.addView(side);
        side.addView(target);
        outer.layout(0, 0, 300, 300);
        root.layout(50, 60, 250, 260);
        side.layout(5, 5, 150, 150);
        // Scrolling side by 3 moves its children up 3 pixels, which is why target's top in outer
        // is 5 + 20 - 3 = 22.
        side.scrollTo(0, 3);
        target.layout(10, 20, 40, 60);
        // target sits at (15, 22) in outer, so at (-35, -38) in root
        View snapshot = ViewSnapshots.createSnapshotView(root, target, outer);
        // Right and bottom follow the same way: 5 + 40 - 50 = -5 and 5 + 60 - 3 - 60 = 2, so the
        // snapshot keeps target's 30 by 40 size.
        assertEquals(Arrays.asList(-35, -38, -5, 2), Arrays.asList(snapshot.getLeft(), snapshot.getTop(), snapshot.getRight(), snapshot.getBottom()));
    }

    @Test
    public void actionBarBackgroundDrawsTheMainBackgroundWhenNotSplitOrStacked() {
        final List<String> drawn = new ArrayList<>();
        ActionBarContainer container = new ActionBarContainer(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        // Each background records its name when drawn, so the test can see which ones the drawable
        // chose and in what order.
        container.setPrimaryBackground(new ColorDrawable() {
            public void draw(Canvas canvas) { drawn.add("main"); }
        });
        container.setStackedBackground(new ColorDrawable() {
            public void draw(Canvas canvas) { drawn.add("stacked"); }
        });
        container.setSplitBackground(new ColorDrawable() {
            public void draw(Canvas canvas) { drawn.add("split"); }
        });
        new ActionBarBackgroundDrawable(container).draw(new Canvas());
        // The container is neither split nor stacked, so only the main background may be drawn.
        assertEquals(Arrays.asList("main"), drawn);
    }
}
