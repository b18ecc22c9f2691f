/*
 * Click listener that passes the clicked view and the stored fragment to
 * TransactionFormFragment.onDateClickBridge, holding the fragment for as long as the listener
 * lives.
 */
package injection;

import android.view.View;

import com.welrenia.android.wallet.ui.transaction.TransactionFormFragment;

public final class TransactionFirstClickListener implements View.OnClickListener {

    public final TransactionFormFragment fragment;

    public TransactionFirstClickListener(TransactionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p0) {
        TransactionFormFragment.onDateClickBridge(fragment, p0);
    }
}
