/*
 * Callbacks for showing and hiding loading, showing expense items, and showing typed messages.
 */
package com.ralviza.duwetku.view;

public interface DebtDataView extends BaseView {

    void showLoading();

    void showItems(Expense.Items data);

    void showMessage(MessageType dialogType, String message);

    void hideLoading();
}
