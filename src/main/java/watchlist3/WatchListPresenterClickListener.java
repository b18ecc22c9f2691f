package watchlist3;

import android.view.View;

import watchlist2.QuoteWatchListItem;

/**
 * Binds one QuoteWatchListItem to its view; clicks go to the view's onItemClick with the item.
 */
public final class WatchListPresenterClickListener implements View.OnClickListener {
    public final WatchListItemView presenter;
    public final QuoteWatchListItem model;

    public WatchListPresenterClickListener(WatchListItemView presenter, QuoteWatchListItem model) {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public final void onClick(View it) {
        this.presenter.onItemClick(this.model);
    }
}
