/*
 * Creates a FrontPageTickerApi on the given client, so it calls whatever base URL that client was
 * built with.
 */
package app.di.providers;

import com.welrenia.android.frontpage.ticker.data.remote.api.FrontPageTickerApi;
import retrofit2.Retrofit;

public final class FrontPageTickerApiProvider {

    public static FrontPageTickerApi provideFrontPageTickerApi(Retrofit client) {
        return client.create(FrontPageTickerApi.class);
    }
}
