/*
 * Declares the one entry point that supplies WatchListFragment's dependencies.
 */
package watchlist;

import watchlist.detail.WatchListFragment;

/**
 * The generated component is cast to this type to inject WatchListFragment.
 */
public interface FragmentInjector {
    void injectWatchListFragment(WatchListFragment fragment);
}
