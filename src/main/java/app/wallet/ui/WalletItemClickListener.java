/*
 * Forwards each click to WalletItemView.bindClick, passing the item captured at construction
 * together with the view that was clicked.
 */
package app.wallet.ui;

import android.view.View;

import com.welrenia.android.wallet.ui.item.WalletItemView;

public final class WalletItemClickListener implements View.OnClickListener {
    public final WalletItemView item;

    public WalletItemClickListener(WalletItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        WalletItemView.bindClick(item, view);
    }
}
