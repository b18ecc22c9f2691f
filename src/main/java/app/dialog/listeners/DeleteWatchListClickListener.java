/*
 * Turns a dialog button click into a call to the owning DeleteWatchListDialog's onDeleteClick. The
 * dialog and the pressed button value are passed through unchanged.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

/**
 * Proxy that forwards clicks to {@link DeleteWatchListDialog}.
 */
public final class DeleteWatchListClickListener implements DialogInterface.OnClickListener {
    public final DeleteWatchListDialog owner;

    public DeleteWatchListClickListener(DeleteWatchListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.onDeleteClick(dialog, which);
    }
}
