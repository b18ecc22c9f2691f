package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view and captured owner to WalletActionsDialog.onCopyClick.
 */
public final class ThirdActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public ThirdActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        WalletActionsDialog.onCopyClick(this.owner, tappedView);
    }
}
