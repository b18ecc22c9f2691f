package watchlist;

import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity;

/**
 * The generated component is cast to this type to inject WatchListDetailActivity.
 */
public interface ActivityInjector {
    void injectWatchListDetailActivity(WatchListDetailActivity activity);
}
