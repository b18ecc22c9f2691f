package app.portfolio4;

import results.Event2;
import results.Listener;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

/**
 * Casts each result to Event2 before passing it to onResultB; any other type throws
 * ClassCastException.
 */
public final class PortfolioResultConsumerB implements Listener {
    public final PortfolioFragment fragment;

    public PortfolioResultConsumerB(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Object result) {
        PortfolioFragment.onResultB(fragment, (Event2) result);
    }
}
