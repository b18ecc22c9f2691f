/*
 * Forwards each swipe-to-refresh gesture to IndexHistoryFragment.refreshData, along with the
 * fragment captured at construction.
 */
package app.ui.hilt;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final IndexHistoryFragment fragment;

    public RefreshListener(IndexHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        IndexHistoryFragment.refreshData(this.fragment);
    }
}
