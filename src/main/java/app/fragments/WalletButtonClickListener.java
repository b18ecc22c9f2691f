/*
 * Click listener that passes the stored fragment and the clicked view to the static
 * ValueItemFragment.onWalletButtonClick.
 */
package app.fragments;

import android.view.View;

public final class WalletButtonClickListener implements android.view.View.OnClickListener {
    public final ValueItemFragment owner;

    public WalletButtonClickListener(ValueItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ValueItemFragment.onWalletButtonClick(this.owner, view);
    }
}
