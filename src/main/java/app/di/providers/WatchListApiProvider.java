/*
 * Builds the WatchListApi service as a Retrofit proxy on the client passed in.
 */
package app.di.providers;

import com.welrenia.android.watchlist.data.remote.api.WatchListApi;
import retrofit2.Retrofit;

public final class WatchListApiProvider {

    public static WatchListApi provideWatchListApi(Retrofit client) {
        return client.create(WatchListApi.class);
    }
}
