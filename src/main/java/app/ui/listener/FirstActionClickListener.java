package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view to WalletActionsDialog's own FirstActionClickListener for the captured
 * owner.
 */
public final class FirstActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public FirstActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        new WalletActionsDialog.FirstActionClickListener(this.owner).onClick(tappedView);
    }
}
