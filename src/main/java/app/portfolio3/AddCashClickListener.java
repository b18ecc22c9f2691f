/*
 * Turns a click on a view into a call to AddCashConsumer.AddCashClickHandler.handleClick, passing
 * the handler stored at construction and the clicked view.
 */
package app.portfolio3;

import android.view.View;

public final class AddCashClickListener implements View.OnClickListener {
    private final AddCashConsumer.AddCashClickHandler delegate;

    public AddCashClickListener(AddCashConsumer.AddCashClickHandler addCashClickHandler) {
        this.delegate = addCashClickHandler;
    }

    @Override
    public final void onClick(View view) {
        AddCashConsumer.AddCashClickHandler.handleClick(this.delegate, view);
    }
}
