/*
 * Exercises list-update helpers directly. An op organizer reorders add, remove, update and move
 * ops so that moves come last. A view info store routes holders to pre/post layout callbacks. Two
 * value types have content-based equality. The organizer gets a callback that builds plain ops and
 * appends every op it recycles to a list, so the test can check which ops were dropped during
 * reordering.
 */
package com.ralviza.duwetku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

import com.ralviza.duwetku.view.AdapterUpdateHelper.UpdateOp;
import com.ralviza.duwetku.view.BytesValue;
import com.ralviza.duwetku.view.FloatCharPair;
import com.ralviza.duwetku.view.UpdateOpOrganizer;
import com.ralviza.duwetku.view.ViewInfoStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListInternalsTest {

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test
     * and records recycled ops in the order the organizer returns them.
     */
    private final List<UpdateOp> recycled = new ArrayList<>();
    private final UpdateOpOrganizer organizer = new UpdateOpOrganizer(new UpdateOpOrganizer.OpCallback() {
        @Override
        public UpdateOp obtainOp(int cmd, int startPos, int itemCount, Object payload) {
            return new UpdateOp(cmd, startPos, itemCount, payload);
        }

        @Override
        public void recycleOp(UpdateOp op) {
            recycled.add(op);
        }
    });

    /**
     * Reorders a copy of the ops in place and renders them as cmd:positionStart:itemCount joined
     * by spaces. Going by the test comments, 1 is add, 2 remove, 4 update and 8 move, and a move's
     * itemCount holds its target position.
     */
    private String reorder(UpdateOp... ops) {
        List<UpdateOp> list = new ArrayList<>(Arrays.asList(ops));
        organizer.reorderAll(list);
        StringBuilder sb = new StringBuilder();
        for (UpdateOp op : list) {
            // The separator is added only once the builder holds text, so the string has no
            // leading space.
            sb.append(sb.length() == 0 ? "" : " ").append(op.cmd).append(':').append(op.positionStart).append(':').append(op.itemCount);
        }
        return sb.toString();
    }

    @Test
    public void movesGoLastWithTheOtherOpsRewrittenToPreMovePositions() {
        // move 2->5 then add 2 at 3 is add 2 at 4 then move 2->7
        assertEquals("1:4:2 8:2:7", reorder(new UpdateOp(8, 2, 5, null), new UpdateOp(1, 3, 2, null)));
        // Two moves come before an add at 0. The add goes first and each move shifts up by one:
        // 0->2 becomes 1->3 and 5->6 becomes 6->7.
        assertEquals("1:0:1 8:1:3 8:6:7", reorder(new UpdateOp(8, 0, 2, null), new UpdateOp(8, 5, 6, null), new UpdateOp(1, 0, 1, null)));
        // an update of the moved item becomes an update at its source; the emptied update is recycled
        UpdateOp update = new UpdateOp(4, 3, 1, "p");
        // Move 1->3, then update at 3: the update is rewritten to position 1, where the item sat
        // before the move, and it is placed ahead of the move.
        assertEquals("4:1:1 8:1:3", reorder(new UpdateOp(8, 1, 3, null), update));
        // removing the moved item turns the move into a remove at its source
        UpdateOp remove = new UpdateOp(2, 4, 1, null);
        // Move 1->4, then remove at 4, leaves a single remove at 1. The check after it expects
        // exactly the earlier update and this remove in the recycle list, in that order.
        assertEquals("2:1:1", reorder(new UpdateOp(8, 1, 4, null), remove));
        assertEquals(Arrays.asList(update, remove), recycled);
    }

    /**
     * ViewHolder is abstract, so an empty anonymous subclass wraps a new plain View from the test
     * application on each call.
     */
    private static RecyclerView.ViewHolder holder() {
        return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {
        };
    }

    @Test
    public void processSendsEachHolderToItsCallbackAndEmptiesTheStore() {
        // The four holders cover each combination: pre and post (kept), pre only (gone), post only
        // (added), and appeared in pre-layout then disappeared (flashed).
        ViewInfoStore store = new ViewInfoStore();
        ItemHolderInfo pre = new ItemHolderInfo();
        ItemHolderInfo post = new ItemHolderInfo();
        RecyclerView.ViewHolder kept = holder(), gone = holder(), added = holder(), flashed = holder();
        store.addToPreLayout(kept, pre);
        store.addToPostLayout(kept, post);
        store.addToPreLayout(gone, pre);
        store.addToPostLayout(added, post);
        store.addToAppearedInPreLayout(flashed, pre);
        store.addToDisappearedInLayout(flashed);
        final Map<RecyclerView.ViewHolder, String> calls = new HashMap<>();
        // Each holder must reach the callback that matches its flags, and process must leave
        // infoMap empty afterwards.
        store.process(new ViewInfoStore.ProcessCallback() {
            public void processAppeared(RecyclerView.ViewHolder h, ItemHolderInfo a, ItemHolderInfo b) { calls.put(h, "appeared"); }
            public void processDisappeared(RecyclerView.ViewHolder h, ItemHolderInfo a, ItemHolderInfo b) { calls.put(h, "disappeared"); }
            public void processPersistent(RecyclerView.ViewHolder h, ItemHolderInfo a, ItemHolderInfo b) { calls.put(h, "persistent"); }
            public void unused(RecyclerView.ViewHolder h) { calls.put(h, "unused"); }
        });
        assertEquals("persistent", calls.get(kept));
        assertEquals("disappeared", calls.get(gone));
        assertEquals("appeared", calls.get(added));
        assertEquals("unused", calls.get(flashed));
        assertTrue(store.infoMap.isEmpty());

        // popping PRE keeps the record for the POST pop, which then drops it
        store.addToPreLayout(kept, pre);
        store.addToPostLayout(kept, post);
        // Popping pre returns the stored info and clears only the pre flag, so the record stays
        // until the post pop. A second post pop then yields null and the map is empty.
        assertSame(pre, store.popFromPreLayout(kept));
        assertFalse(store.isInPreLayout(kept));
        assertSame(post, store.popFromPostLayout(kept));
        assertNull(store.popFromPostLayout(kept));
        assertTrue(store.infoMap.isEmpty());
    }

    @Test
    public void valueTypesCompareByContent() {
        // A slice copied from offset 1 with length 2 equals the value built from the same text.
        // The hash of two given bytes is pinned to a fixed number.
        assertEquals(BytesValue.of("ab"), BytesValue.copyOf(new byte[]{0, 'a', 'b'}, 1, 2));
        assertEquals(1955, new BytesValue(new byte[]{1, 2}).hashCode());
        FloatCharPair nan = new FloatCharPair(), otherNan = new FloatCharPair(), negZero = new FloatCharPair();
        nan.value = Float.NaN;
        otherNan.value = Float.NaN;
        negZero.value = -0f;
        // Two NaN values compare equal, but negative zero differs from the default-constructed
        // pair; the two still share a hash code.
        assertEquals(nan, otherNan);
        assertNotEquals(new FloatCharPair(), negZero);
        assertEquals(new FloatCharPair().hashCode(), negZero.hashCode());
    }
}
