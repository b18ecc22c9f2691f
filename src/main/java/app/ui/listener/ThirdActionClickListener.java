package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view to WalletActionsDialog's own ThirdActionClickListener for the captured
 * owner.
 */
public final class ThirdActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public ThirdActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        new WalletActionsDialog.ThirdActionClickListener(this.owner).onClick(tappedView);
    }
}
