package app.watchlist2;

import android.view.View;

import app.market.tabs.BaseStreamAdapter;

/**
 * Holds the adapter and view holder given at construction and passes the view holder with the clicked
 * view to the adapter's onClick.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final WatchListAdapter target;

    public final BaseStreamAdapter.StreamViewHolder item;

    public ItemClickListener(WatchListAdapter mWatchListAdapter, BaseStreamAdapter.StreamViewHolder mStreamViewHolder) {
        this.target = mWatchListAdapter;
        this.item = mStreamViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.target.onClick(this.item, view);
    }
}
