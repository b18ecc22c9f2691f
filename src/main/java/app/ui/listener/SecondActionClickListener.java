package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view to WalletActionsDialog's own SecondActionClickListener for the captured
 * owner.
 */
public final class SecondActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public SecondActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        new WalletActionsDialog.SecondActionClickListener(this.owner).onClick(tappedView);
    }
}
