package app.ui.listener;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The index is fixed at creation and passed to RenameDialog's own ItemDialogListener with the
 * input, which handles the click arguments.
 */
public final class ItemDialogListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final RenameDialog handler;
    public final int index;

    public ItemDialogListener(EditText input, RenameDialog handler, int index) {
        this.input = input;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new RenameDialog.ItemDialogListener(this.input, this.handler, this.index).onClick(dialog, which);
    }
}
