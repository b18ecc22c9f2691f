package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view and captured owner to WalletActionsDialog.onEditClick.
 */
public final class SecondActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public SecondActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        WalletActionsDialog.onEditClick(this.owner, tappedView);
    }
}
