package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view to WalletActionsDialog's own FourthActionClickListener for the captured
 * owner.
 */
public final class FourthActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public FourthActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        new WalletActionsDialog.FourthActionClickListener(this.owner).onClick(tappedView);
    }
}
