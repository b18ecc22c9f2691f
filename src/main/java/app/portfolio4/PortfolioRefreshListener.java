/*
 * Swipe-to-refresh listener that calls the static PortfolioFragment.onRefresh with the stored
 * fragment each time a refresh is triggered.
 */
package app.portfolio4;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

public final class PortfolioRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PortfolioFragment fragment;

    public PortfolioRefreshListener(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        PortfolioFragment.onRefresh(fragment);
    }
}
