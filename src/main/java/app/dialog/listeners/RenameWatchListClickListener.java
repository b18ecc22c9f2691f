package app.dialog.listeners;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Proxy that captures a {@link TextInputEditText} and the dialog owner for rename actions.
 */
public final class RenameWatchListClickListener implements DialogInterface.OnClickListener {
    public final TextInputEditText editText;
    public final RenameWatchListDialog owner;

    public RenameWatchListClickListener(TextInputEditText editText, RenameWatchListDialog owner) {
        this.editText = editText;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The owner receives the call with editText first, matching onRenameClick.
        owner.onRenameClick(editText, dialog, which);
    }
}
