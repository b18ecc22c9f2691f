package app.ui.listener;

import android.content.DialogInterface;

/**
 * Forwards the dialog click and the captured dialog instance to
 * WalletDeleteDialog.onDeleteClicked.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final WalletDeleteDialog target;

    public DismissDialogListener(WalletDeleteDialog walletDeleteDialog) {
        this.target = walletDeleteDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WalletDeleteDialog.onDeleteClicked(this.target, dialog, which);
    }
}
