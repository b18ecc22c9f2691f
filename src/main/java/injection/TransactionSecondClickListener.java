/*
 * Click listener that passes the clicked view and the stored fragment to
 * TransactionFormFragment.onBuyClickBridge, holding the fragment for as long as the listener
 * lives.
 */
package injection;

import android.view.View;

import com.welrenia.android.wallet.ui.transaction.TransactionFormFragment;

public final class TransactionSecondClickListener implements View.OnClickListener {

    public final TransactionFormFragment fragment;

    public TransactionSecondClickListener(TransactionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p0) {
        TransactionFormFragment.onBuyClickBridge(fragment, p0);
    }
}
