/*
 * Turns a dialog button click into a call to the owning RemoveQuoteDialog's onRemoveClick. The
 * dialog and the pressed button value are passed through unchanged.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

/**
 * Proxy that forwards clicks to {@link RemoveQuoteDialog}.
 */
public final class RemoveQuoteClickListener implements DialogInterface.OnClickListener {
    public final RemoveQuoteDialog owner;

    public RemoveQuoteClickListener(RemoveQuoteDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.onRemoveClick(dialog, which);
    }
}
