package com.ralviza.duwetku.view;

/**
 * Row actions of the debt list: each reports the position of the row whose button was tapped.
 */
public interface ListActionListener {

    /**
     * The position is only valid while the list behind the adapter is unchanged.
     */
    void showDebtDetail(int position);

    void confirmDelete(int position);
}
