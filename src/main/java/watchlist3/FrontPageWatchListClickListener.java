/*
 * Click listener that captures one watch-list item with its FrontPageWatchListListener and hands
 * both, plus the clicked view, to FrontPageWatchListView.onItemClicked.
 */
package watchlist3;

import android.view.View;

import com.welrenia.android.watchlist.presentation.view.FrontPageWatchListView;
import watchlist2.WatchListItem;

public final class FrontPageWatchListClickListener implements View.OnClickListener {
    public final FrontPageWatchListView.FrontPageWatchListListener holder;
    /**
     * Fixed at construction, so each listener belongs to exactly one item.
     */
    public final WatchListItem item;

    public FrontPageWatchListClickListener(FrontPageWatchListView.FrontPageWatchListListener holder, WatchListItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        // Argument order is listener, item, then the clicked view.
        FrontPageWatchListView.onItemClicked(this.holder, this.item, it);
    }
}
