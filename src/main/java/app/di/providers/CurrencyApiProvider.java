/*
 * Creates a CurrencyApi on whichever Retrofit client is passed in.
 */
package app.di.providers;

import com.welrenia.android.currency.data.remote.api.CurrencyApi;
import retrofit2.Retrofit;

public final class CurrencyApiProvider {

    public static CurrencyApi provideCurrencyApi(Retrofit client) {
        return client.create(CurrencyApi.class);
    }
}
