/*
 * Rewrites a list of adapter update ops in place so that moves follow all adds, removes and
 * updates, without changing the end result. reorderAll keeps asking findMisorderedMove for the
 * last move with a non-move somewhere after it, then swaps that move with its successor.
 * transformPair picks a rewrite by the successor's command, and each rewrite changes the positions
 * of both ops so the new order has the same effect. A rewrite may shrink, split, drop or convert
 * ops. It gets extra ops from callback and hands some dropped ones back to it.
 */
package com.ralviza.duwetku.view;

import java.util.List;

/**
 * Reorders a list of update ops so that move ops come last.
 * Op commands: 1 = add, 2 = remove, 4 = update, 8 = move.
 * For a move op, itemCount holds the target position.
 */
public class UpdateOpOrganizer {
    /**
     * Provides and recycles update op instances.
     */
    public interface OpCallback {
        /**
         * Called when a rewrite needs an extra remove (2) or update (4) op.
         */
        AdapterUpdateHelper.UpdateOp obtainOp(int cmd, int startPos, int itemCount, Object payload);

        /**
         * Receives ops that a rewrite drops from the list.
         */
        void recycleOp(AdapterUpdateHelper.UpdateOp op);
    }

    public final OpCallback callback;

    public UpdateOpOrganizer(OpCallback callback) {
        this.callback = callback;
    }

    /**
     * This method reorders ops so that all moves are at the end.
     *
     * @param list The list of update ops
     */
    public void reorderAll(List<AdapterUpdateHelper.UpdateOp> list)  {
        int index;
        // Each pass moves one move op a single step later. For [move, add, move, update], the
        // first pass swaps indexes 2 and 3, then index 0 is swapped forward twice.
        while((index = findMisorderedMove(list)) != -1) {
            transformPair(list, index, index + 1);
        }
    }

    // Returns the index of the last move op that is followed by a non-move op, or -1.
    public final int findMisorderedMove(List<AdapterUpdateHelper.UpdateOp> list) {
        // The scan runs from the end, and seenNonMove records that some non-move lies later, so
        // the first move met after that is the last misordered one. For [add, move, remove] the
        // result is 1.
        boolean seenNonMove = false;
        for (int index = list.size() - 1; index >= 0; index--) {
            AdapterUpdateHelper.UpdateOp current = list.get(index);
            if (current.cmd == 8) {
                if (seenNonMove) {
                    return index;
                }
            } else {
                seenNonMove = true;
            }
        }
        return -1;
    }

    public final void transformPair(List<AdapterUpdateHelper.UpdateOp> list, int x, int y) {
        AdapterUpdateHelper.UpdateOp moveOp = list.get(x);
        AdapterUpdateHelper.UpdateOp successor = list.get(y);
        // The successor is never a move, because such a move would also have a non-move after it
        // and findMisorderedMove would have found it first.
        switch (successor.cmd) {
            case 1:
                transformAddPair(list, x, moveOp, y, successor);
                break;
            case 2:
                transformRemovePair(list, x, moveOp, y, successor);
                break;
            case 4:
                transformUpdatePair(list, x, moveOp, y, successor);
                break;
        }
    }

    /**
     * Swaps a move followed by an add. The add's start shifts by −1 if the move's target is before
     * it and by +1 if the source is. The move's source and target each grow by the add's count
     * when the add starts at or before them. Example: move 1→4 then add 2 at 3 gives delta +1, so
     * the result is add 2 at 4, then move 1→6.
     */
    public final void transformAddPair(List<AdapterUpdateHelper.UpdateOp> list, int x, AdapterUpdateHelper.UpdateOp moveOp, int y, AdapterUpdateHelper.UpdateOp successor) {
        int delta = 0;
        if (moveOp.itemCount < successor.positionStart) {
            delta--;
        }
        if (moveOp.positionStart < successor.positionStart) {
            delta++;
        }
        if (successor.positionStart <= moveOp.positionStart) {
            moveOp.positionStart += successor.itemCount;
        }
        if (successor.positionStart <= moveOp.itemCount) {
            moveOp.itemCount += successor.itemCount;
        }
        successor.positionStart += delta;
        list.set(x, successor);
        list.set(y, moveOp);
    }

    public void transformRemovePair(List<AdapterUpdateHelper.UpdateOp> list, int x, AdapterUpdateHelper.UpdateOp moveOp, int y, AdapterUpdateHelper.UpdateOp successor) {
        boolean revertedMove = false;
        boolean moveIsBackwards;
        // revertedMove holds when the remove covers exactly the crossed range. Forward, it starts
        // at the source and spans target − source items. Backward, it starts just past the target
        // and spans source − target items.
        if (moveOp.positionStart < moveOp.itemCount) {
            moveIsBackwards = false;
            if (successor.positionStart == moveOp.positionStart && successor.itemCount == moveOp.itemCount - moveOp.positionStart) {
                revertedMove = true;
            }
        } else {
            moveIsBackwards = true;
            if (successor.positionStart == moveOp.itemCount + 1 && successor.itemCount == moveOp.positionStart - moveOp.itemCount) {
                revertedMove = true;
            }
        }
        // First this undoes the move's insertion at its target. A remove after the target shifts
        // back by one. A remove that covers the target loses one item, and the move becomes a
        // single-item remove at its source; if the remove is then empty, it is dropped and
        // recycled.
        if (moveOp.itemCount < successor.positionStart) {
            successor.positionStart--;
        } else if (moveOp.itemCount < successor.positionStart + successor.itemCount) {
            successor.itemCount--;
            moveOp.cmd = 2;
            moveOp.itemCount = 1;
            if (successor.itemCount == 0) {
                list.remove(y);
                callback.recycleOp(successor);
            }
            return;
        }
        AdapterUpdateHelper.UpdateOp newOp = null;
        // Next this undoes the move's removal at its source. A remove at or after the source
        // shifts forward by one. A remove that straddles the source is split. Example: a remove at
        // 2 of 5 items with source 4 gives diff 3, so newOp removes 3 items from 5 and the
        // original keeps 2.
        if (moveOp.positionStart <= successor.positionStart) {
            successor.positionStart++;
        } else if (moveOp.positionStart < successor.positionStart + successor.itemCount) {
            // split the remove op at the move's source position
            int diff = successor.positionStart + successor.itemCount - moveOp.positionStart;
            newOp = callback.obtainOp(2, moveOp.positionStart + 1, diff, null);
            successor.itemCount = moveOp.positionStart - successor.positionStart;
        }
        // When the remove exactly covered the crossed range, the move is dropped and recycled, and
        // only the adjusted remove stays at x.
        if (revertedMove) {
            list.set(x, successor);
            list.remove(y);
            callback.recycleOp(moveOp);
            return;
        }
        // The move's source and target shift down past the removed ranges. A backward move
        // compares strictly and a forward move compares inclusively.
        if (moveIsBackwards) {
            if (newOp != null) {
                if (moveOp.positionStart > newOp.positionStart) {
                    moveOp.positionStart -= newOp.itemCount;
                }
                if (moveOp.itemCount > newOp.positionStart) {
                    moveOp.itemCount -= newOp.itemCount;
                }
            }
            if (moveOp.positionStart > successor.positionStart) {
                moveOp.positionStart -= successor.itemCount;
            }
            if (moveOp.itemCount > successor.positionStart) {
                moveOp.itemCount -= successor.itemCount;
            }
        } else {
            if (newOp != null) {
                if (moveOp.positionStart >= newOp.positionStart) {
                    moveOp.positionStart -= newOp.itemCount;
                }
                if (moveOp.itemCount >= newOp.positionStart) {
                    moveOp.itemCount -= newOp.itemCount;
                }
            }
            if (moveOp.positionStart >= successor.positionStart) {
                moveOp.positionStart -= successor.itemCount;
            }
            if (moveOp.itemCount >= successor.positionStart) {
                moveOp.itemCount -= successor.itemCount;
            }
        }
        list.set(x, successor);
        // A move whose source now equals its target has no effect and is taken out of the list.
        if (moveOp.positionStart != moveOp.itemCount) {
            list.set(y, moveOp);
        } else {
            list.remove(y);
        }
        if (newOp != null) {
            // newOp goes in at x, before the shortened remove, so the higher range is removed
            // first and the lower positions stay valid.
            list.add(x, newOp);
        }
    }

    /**
     * Swaps a move followed by an update and splits the update around the moved item. op2 updates
     * the moved item at its source, op3 takes the part after the source, and the update itself
     * keeps the rest. Example: move 1→4 then update 3 items at 3 gives update 2 at 4 plus update 1
     * at 1.
     */
    public void transformUpdatePair(List<AdapterUpdateHelper.UpdateOp> list, int x, AdapterUpdateHelper.UpdateOp moveOp, int y, AdapterUpdateHelper.UpdateOp successor) {
        AdapterUpdateHelper.UpdateOp op2 = null;
        AdapterUpdateHelper.UpdateOp op3 = null;

        if (moveOp.itemCount < successor.positionStart) {
            successor.positionStart--;
        } else if (moveOp.itemCount < successor.positionStart + successor.itemCount) {
            successor.itemCount--;
            op2 = callback.obtainOp(4, moveOp.positionStart, 1, successor.payload);
        }
        if (moveOp.positionStart <= successor.positionStart) {
            successor.positionStart++;
        } else if (moveOp.positionStart < successor.positionStart + successor.itemCount) {
            int diff = successor.positionStart + successor.itemCount - moveOp.positionStart;
            op3 = callback.obtainOp(4, moveOp.positionStart + 1, diff, successor.payload);
            successor.itemCount -= diff;
        }
        // An update left empty is removed and recycled. op2 and op3 are inserted at x, so both
        // come before the move.
        list.set(y, moveOp);
        if (successor.itemCount > 0) {
            list.set(x, successor);
        } else {
            list.remove(x);
            callback.recycleOp(successor);
        }
        if (op2 != null) {
            list.add(x, op2);
        }
        if (op3 != null) {
            list.add(x, op3);
        }
    }
}
