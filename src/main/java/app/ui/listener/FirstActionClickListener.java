package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view and captured owner to WalletActionsDialog.onDeleteClick.
 */
public final class FirstActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public FirstActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        WalletActionsDialog.onDeleteClick(this.owner, tappedView);
    }
}
