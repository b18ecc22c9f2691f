package app.portfolio4;

import results.Event2;
import results.Listener;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

/**
 * Casts each result to Event2 before passing it to onResultA; any other type throws
 * ClassCastException.
 */
public final class PortfolioResultConsumerA implements Listener {
    public final PortfolioFragment fragment;

    public PortfolioResultConsumerA(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(Object result) {
        PortfolioFragment.onResultA(fragment, (Event2) result);
    }
}
