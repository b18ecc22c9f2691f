/*
 * Dialog click listener that captures two EditText fields, a WalletEditDialog and a position at
 * creation. On each click it passes them to WalletEditDialog.onConfirmClicked, together with the
 * dialog and the button index.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.widget.EditText;

public final class SaveDialogListener implements DialogInterface.OnClickListener {
    public final EditText nameField;
    public final WalletEditDialog presenter;
    public final int position;
    public final EditText valueField;

    public SaveDialogListener(EditText nameField, WalletEditDialog presenter, int position, EditText valueField) {
        this.nameField = nameField;
        this.presenter = presenter;
        this.position = position;
        this.valueField = valueField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Arguments go in constructor order (nameField, presenter, position, valueField), followed
        // by the dialog and which.
        WalletEditDialog.onConfirmClicked(this.nameField, this.presenter, this.position, this.valueField, dialog, which);
    }
}
