/*
 * Click listener that passes the clicked view and the stored fragment to
 * TransactionFormFragment.onSellClickBridge, holding the fragment for as long as the listener
 * lives.
 */
package injection;

import android.view.View;

import com.welrenia.android.wallet.ui.transaction.TransactionFormFragment;

public final class TransactionThirdClickListener implements View.OnClickListener {

    public final TransactionFormFragment fragment;

    public TransactionThirdClickListener(TransactionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p0) {
        TransactionFormFragment.onSellClickBridge(fragment, p0);
    }
}
