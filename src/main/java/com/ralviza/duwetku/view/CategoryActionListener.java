package com.ralviza.duwetku.view;

/**
 * Row actions of the list adapters: each reports the position of the row whose button was tapped.
 */
public interface CategoryActionListener {

    /**
     * position is the index of the tapped row in the adapter's list.
     */
    void onDeleteClick(int position);

    void onEditClick(int position);
}
