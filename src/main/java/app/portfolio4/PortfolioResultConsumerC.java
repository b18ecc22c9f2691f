package app.portfolio4;

import results.Event2;
import results.Listener;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

/**
 * Casts each result to Event2 before passing it to onResultC; any other type throws
 * ClassCastException.
 */
public final class PortfolioResultConsumerC implements Listener {
    public final PortfolioFragment fragment;

    public PortfolioResultConsumerC(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Object result) {
        PortfolioFragment.onResultC(fragment, (Event2) result);
    }
}
