/*
 * Declares the one entry point through which WatchListDetailFragment receives its injected
 * dependencies.
 */
package watchlistdetail;

import watchlist.detail.WatchListDetailFragment;

/**
 * The generated component is cast to this type to inject WatchListDetailFragment.
 */
public interface WatchlistDetailInjector {
    void injectWatchListDetailFragment(WatchListDetailFragment fragment);
}
