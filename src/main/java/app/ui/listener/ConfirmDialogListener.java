/*
 * Dialog click listener that keeps an EditText and an AmountEditDialog. On each click it passes
 * both, with the dialog and button index, to AmountEditDialog.onAmountConfirmClicked.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.widget.EditText;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final AmountEditDialog callback;

    public ConfirmDialogListener(EditText input, AmountEditDialog callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AmountEditDialog.onAmountConfirmClicked(this.input, this.callback, dialog, which);
    }
}
