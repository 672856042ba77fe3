package com.ralviza.duwetku.view;

/**
 * The model an ItemFilter accepts or rejects; Items is the data a DebtDataView shows.
 */
public class Expense {

    /**
     * Has no members here and is used only as a type.
     */
    public static class Items {
    }
}
