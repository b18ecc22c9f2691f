/*
 * Creates an ExtendSearchApi on the given Retrofit client; the client fixes its base URL and
 * token.
 */
package app.di.providers;

import com.welrenia.android.search.data.api.ExtendSearchApi;
import retrofit2.Retrofit;

public final class ExtendSearchApiProvider {

    public static ExtendSearchApi provideExtendSearchApi(Retrofit client) {
        return client.create(ExtendSearchApi.class);
    }
}
