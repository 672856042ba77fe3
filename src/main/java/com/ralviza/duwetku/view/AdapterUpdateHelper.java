package com.ralviza.duwetku.view;

/**
 * Holds the adapter update op that UpdateOpOrganizer reorders.
 */
public class AdapterUpdateHelper {

    /**
     * One adapter change. cmd: 1 = add, 2 = remove, 4 = update, 8 = move; for a move, itemCount
     * holds the target position.
     */
    public static class UpdateOp {
        /**
         * Each kind is a distinct power of two.
         */
        public int cmd;
        public int positionStart;
        /**
         * For a move this is the target position, not a count.
         */
        public int itemCount;
        public Object payload;

        public UpdateOp(int cmd, int positionStart, int itemCount, Object payload) {
            this.cmd = cmd;
            this.positionStart = positionStart;
            this.itemCount = itemCount;
            this.payload = payload;
        }
    }
}
