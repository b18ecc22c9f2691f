/*
 * Builds the PortfolioApi service as a Retrofit proxy on the client passed in.
 */
package app.di.providers;

import com.welrenia.android.wallet.data.remote.api.PortfolioApi;
import retrofit2.Retrofit;

public final class PortfolioApiProvider {

    public static PortfolioApi providePortfolioApi(Retrofit client) {
        return client.create(PortfolioApi.class);
    }
}
