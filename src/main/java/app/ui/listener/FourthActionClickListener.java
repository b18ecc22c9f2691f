package app.ui.listener;

import android.view.View;

/**
 * Routes the tapped view and captured owner to WalletActionsDialog.onExportClick.
 */
public final class FourthActionClickListener implements View.OnClickListener {
    public final WalletActionsDialog owner;

    public FourthActionClickListener(WalletActionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View tappedView) {
        WalletActionsDialog.onExportClick(this.owner, tappedView);
    }
}
