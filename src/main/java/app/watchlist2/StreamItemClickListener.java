package app.watchlist2;

import android.view.View;

import com.welrenia.android.app.common.model.StreamItem;

/**
 * Holds the adapter and stream item given at construction and passes the item with the clicked view
 * to the adapter's onClick.
 */
public final class StreamItemClickListener implements View.OnClickListener {
    public final WatchListDetailAdapter target;

    public final StreamItem item;

    public StreamItemClickListener(WatchListDetailAdapter mWatchListDetailAdapter, StreamItem mStreamItem) {
        this.target = mWatchListDetailAdapter;
        this.item = mStreamItem;
    }

    @Override
    public final void onClick(View view) {
        this.target.onClick(this.item, view);
    }
}
