package app.ui.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Forwards each swipe-to-refresh gesture to refresh() of the fragment given at construction.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final FolderListFragment fragment;
    public RefreshListener(FolderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refresh();
    }

}
