/*
 * Tracks animation information for each RecyclerView ViewHolder across a layout pass. Pre-layout
 * and post-layout ItemHolderInfo values and state bits are kept in pooled InfoRecords keyed by
 * holder, and holders changed in the old layout are kept by item id. The add methods set bits as
 * layout proceeds, the pop methods consume them one at a time, and process finally removes every
 * record and sends each holder to exactly one ProcessCallback method, or to none if only the
 * appeared-in-pre-layout bit is set. Records go back to a static pool shared by all stores.
 */
package com.ralviza.duwetku.view;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public class ViewInfoStore {
    public final ArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new ArrayMap<>();
    /**
     * getViewHolderById returns null for an item id that was never added.
     */
    public final LongSparseArray<RecyclerView.ViewHolder> oldChangedHolders = new LongSparseArray<>();

    public interface ProcessCallback {
        void processAppeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processDisappeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processPersistent(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void unused(RecyclerView.ViewHolder viewHolder);
    }

    public RecyclerView.ViewHolder getViewHolderById(long itemId) {
        return oldChangedHolders.get(itemId);
    }

    public void addToOldChangeHolders(long itemId, RecyclerView.ViewHolder holder) {
        oldChangedHolders.put(itemId, holder);
    }

    public void addToAppearedInPreLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord infoRecord = infoMap.get(holder);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(holder, infoRecord);
        }
        // Bit 2 on its own triggers no callback in process; it matters only together with 1
        // (unused) or with 4 and 8 (appeared).
        infoRecord.flags |= 2;
        infoRecord.preInfo = info;
    }

    public boolean isDisappeared(RecyclerView.ViewHolder holder) {
        InfoRecord infoRecord = infoMap.get(holder);
        return infoRecord != null && (infoRecord.flags & 1) != 0;
    }

    public void addToDisappearedInLayout(RecyclerView.ViewHolder holder) {
        InfoRecord infoRecord = infoMap.get(holder);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(holder, infoRecord);
        }
        infoRecord.flags |= 1;
    }

    public void onViewDetached(RecyclerView.ViewHolder viewHolder) {
        clearDisappearedFlag(viewHolder);
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popFromPreLayout(RecyclerView.ViewHolder vh) {
        // Returns the preInfo and clears the PRE bit; see popFromInfo.
        return popFromInfo(vh, 4);
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popFromPostLayout(RecyclerView.ViewHolder viewHolder) {
        return popFromInfo(viewHolder, 8);
    }

    // Clears the given PRE (4) or POST (8) flag and recycles the record once neither is left.
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromInfo(RecyclerView.ViewHolder viewHolder, int flag) {
        // The index is kept so the record can be removed without a second lookup.
        int index = infoMap.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        InfoRecord infoRecord = infoMap.valueAt(index);
        if (infoRecord == null || (infoRecord.flags & flag) == 0) {
            return null;
        }
        // Example: flags 12 popped with 4 become 8, so the record stays and preInfo is returned;
        // popping 8 next leaves 0, so the record is removed and recycled. Flags 6 popped with 4
        // leave 2, which has no PRE or POST bit, so that record is also dropped.
        infoRecord.flags &= ~flag;
        if (flag == 4) {
            // Read before recycle, which nulls preInfo.
            RecyclerView.ItemAnimator.ItemHolderInfo preInfo = infoRecord.preInfo;
            if ((infoRecord.flags & 12) == 0) {
                infoMap.removeAt(index);
                InfoRecord.recycle(infoRecord);
            }
            return preInfo;
        } else if (flag == 8) {
            RecyclerView.ItemAnimator.ItemHolderInfo postInfo = infoRecord.postInfo;
            if ((infoRecord.flags & 12) == 0) {
                infoMap.removeAt(index);
                InfoRecord.recycle(infoRecord);
            }
            return postInfo;
        } else {
            // This is reached only for a flag other than 4 or 8 whose bit was set, and that bit
            // has already been cleared.
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
    }

    public void removeViewHolder(RecyclerView.ViewHolder vh) {
        // At most one entry is removed, and a holder that is absent is ignored.
        for (int i = oldChangedHolders.size() - 1; i >= 0; i--) {
            if (vh == oldChangedHolders.valueAt(i)) {
                oldChangedHolders.removeAt(i);
                break;
            }
        }
        InfoRecord record = infoMap.remove(vh);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    public void clearDisappearedFlag(RecyclerView.ViewHolder holder) {
        InfoRecord infoRecord = infoMap.get(holder);
        if (infoRecord != null) {
            // -2 is ~1, which clears only the disappeared bit.
            infoRecord.flags &= -2;
        }
    }

    public void process(ProcessCallback callback) {
        // The loop runs backwards because removeAt shifts later entries; the map is empty when it
        // finishes.
        for (int i = infoMap.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = infoMap.keyAt(i);
            InfoRecord record = infoMap.removeAt(i);
            int flags = record.flags;
            // Disappeared and also appeared in pre-layout means the holder needs no animation.
            if ((flags & 3) == 3) {
                callback.unused(holder);
            } else if ((flags & 1) != 0) {
                RecyclerView.ItemAnimator.ItemHolderInfo preInfo = record.preInfo;
                // A disappeared holder without pre-layout info has nothing to animate from.
                if (preInfo == null) {
                    callback.unused(holder);
                } else {
                    callback.processDisappeared(holder, preInfo, record.postInfo);
                }
            } else if ((flags & 14) == 14) {
                RecyclerView.ItemAnimator.ItemHolderInfo preInfo = record.preInfo;
                RecyclerView.ItemAnimator.ItemHolderInfo postInfo = record.postInfo;
                callback.processAppeared(holder, preInfo, postInfo);
            } else if ((flags & 12) == 12) {
                callback.processPersistent(holder, record.preInfo, record.postInfo);
            } else {
                // Only PRE means the holder disappeared and has no post info; only POST means it
                // appeared. A record with neither bit gets no callback but is still recycled.
                if ((flags & 4) != 0) {
                    callback.processDisappeared(holder, record.preInfo, null);
                } else if ((flags & 8) != 0) {
                    callback.processAppeared(holder, record.preInfo, record.postInfo);
                }
            }
            InfoRecord.recycle(record);
        }
    }

    /**
     * Records are dropped without going back to the pool.
     */
    public void clear() {
        infoMap.clear();
        oldChangedHolders.clear();
    }

    public void addToPostLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord infoRecord = infoMap.get(holder);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(holder, infoRecord);
        }
        infoRecord.postInfo = info;
        // A second call replaces the earlier postInfo.
        infoRecord.flags |= 8;
    }

    public void addToPreLayout(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord infoRecord = infoMap.get(holder);
        if (infoRecord == null) {
            infoRecord = InfoRecord.obtain();
            infoMap.put(holder, infoRecord);
        }
        infoRecord.preInfo = info;
        // A second call replaces the earlier preInfo.
        infoRecord.flags |= 4;
    }

    public boolean isInPreLayout(RecyclerView.ViewHolder viewHolder) {
        InfoRecord infoRecord = infoMap.get(viewHolder);
        return infoRecord != null && (infoRecord.flags & 4) != 0;
    }

    public void clearPool() {
        InfoRecord.drainPool();
    }

    public static class InfoRecord {
        /**
         * The pool is static, so every store shares it; it holds at most 20 records, and released
         * records beyond that are not kept.
         */
        public static Pools.Pool<InfoRecord> recycleBin = new Pools.SimplePool<>(20);
        // 1 = disappeared, 2 = appeared in pre-layout, 4 = pre-layout, 8 = post-layout
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        public static InfoRecord obtain() {
            InfoRecord record = recycleBin.acquire();
            // A new record is made when the pool is empty.
            return record == null ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord infoRecord) {
            // Resetting is required because obtain returns pooled records as they are and the add
            // methods only OR bits into them.
            infoRecord.flags = 0;
            infoRecord.preInfo = null;
            infoRecord.postInfo = null;
            recycleBin.release(infoRecord);
        }

        /**
         * Acquired records are discarded, which leaves them for garbage collection.
         */
        public static void drainPool() {
            // Empty the pool by acquiring until nothing is left.
            while (recycleBin.acquire() != null) {
            }
        }
    }
}
