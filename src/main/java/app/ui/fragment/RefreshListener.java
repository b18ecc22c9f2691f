package app.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

//RefreshListener
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final ValueNewsFragment fragment;

	public RefreshListener(ValueNewsFragment valueNewsFragment) {
		this.fragment = valueNewsFragment;
	}

	@Override
	public final void onRefresh() {
		// Forwards the swipe to the refresh of the fragment captured at construction.
		fragment.refresh();
	}
}
