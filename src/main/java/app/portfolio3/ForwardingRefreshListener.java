/*
 * Swipe-to-refresh listener: each refresh gesture calls PortfolioHomeFragment.handleRefresh with
 * the fragment supplied when this listener was built.
 */
package app.portfolio3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ForwardingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final PortfolioHomeFragment delegate;

    public ForwardingRefreshListener(PortfolioHomeFragment portfolioHomeFragment) {
        this.delegate = portfolioHomeFragment;
    }

    @Override
    public final void onRefresh() {
        PortfolioHomeFragment.handleRefresh(this.delegate);
    }
}
