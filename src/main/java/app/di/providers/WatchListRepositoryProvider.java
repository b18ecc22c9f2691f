/*
 * Wraps the Retrofit WatchListApi in a new WatchListRepositoryImpl, which callers receive typed as
 * the separate WatchListApi2 interface.
 */
package app.di.providers;

import app.rx.subscribe.WatchListRepositoryImpl;
import app.watchlist.WatchListApi2;
import com.welrenia.android.watchlist.data.remote.api.WatchListApi;

public final class WatchListRepositoryProvider {

    public static WatchListApi2 provideWatchListRepository(WatchListApi api) {
        return new WatchListRepositoryImpl(api);
    }
}
