package app.ui.listener;

import android.content.DialogInterface;

/**
 * Forwards the dialog click to WalletDeleteDialog's own DismissDialogListener for the captured
 * dialog instance, which tells the target that the wallet is deleted.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final WalletDeleteDialog target;

    public DismissDialogListener(WalletDeleteDialog walletDeleteDialog) {
        this.target = walletDeleteDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new WalletDeleteDialog.DismissDialogListener(this.target).onClick(dialog, which);
    }
}
