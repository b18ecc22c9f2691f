package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view and captured owner to WalletActionsDialog.onShareClick.
 */
public final class FifthActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public FifthActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        WalletActionsDialog.onShareClick(this.owner, tappedView);
    }
}
