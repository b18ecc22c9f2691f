package app.dialog.listeners;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Proxy that captures the {@link AddWatchListDialog} owner along with its input field.
 */
public final class ConfirmEditTextClickListener implements DialogInterface.OnClickListener {
    public final AddWatchListDialog owner;
    public final TextInputEditText editText;

    public ConfirmEditTextClickListener(AddWatchListDialog owner, TextInputEditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner receives the call with editText first, matching onConfirmClick. The field is captured
        // at construction, so later swaps of the input are not seen.
        owner.onConfirmClick(editText, dialog, which);
    }
}
