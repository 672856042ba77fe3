/*
 * Implements DebtDataView with methods that do nothing and an isActive that always returns false,
 * so every call on it is ignored.
 */
package com.ralviza.duwetku.view;

public class NoOpCallback implements DebtDataView {
    @Override
    public void showLoading() {

    }

    @Override
    public void showItems(Expense.Items data) {

    }

    @Override
    public void showMessage(MessageType type, String message) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {

    }
}
