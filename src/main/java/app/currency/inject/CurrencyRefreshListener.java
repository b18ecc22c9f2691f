/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to the currency detail fragment: each
 * onRefresh calls the static CurrencyDetailFragment.refreshFromListener with the fragment given at
 * construction.
 */
package app.currency.inject;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrenia.android.value_detail.currency.ui.CurrencyDetailFragment;

public final class CurrencyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CurrencyDetailFragment fragment;

    public CurrencyRefreshListener(CurrencyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        CurrencyDetailFragment.refreshFromListener(fragment);
    }
}
