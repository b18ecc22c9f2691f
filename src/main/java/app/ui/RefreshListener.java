/*
 * Swipe-to-refresh listener that, on each pull, calls IndexCompositionFragment's static refresh
 * with the fragment it was created for.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final IndexCompositionFragment fragment;

    public RefreshListener(IndexCompositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        IndexCompositionFragment.refresh(fragment);
    }
}
