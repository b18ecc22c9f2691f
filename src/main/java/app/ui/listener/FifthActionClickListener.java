package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view to WalletActionsDialog's own FifthActionClickListener for the captured
 * owner.
 */
public final class FifthActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public FifthActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        new WalletActionsDialog.FifthActionClickListener(this.owner).onClick(tappedView);
    }
}
