/*
 * Creates an IndexApi on the given Retrofit client, inheriting its base URL and token.
 */
package app.di.providers;

import com.welrenia.android.quotation.index.data.remote.api.IndexApi;
import retrofit2.Retrofit;

public final class IndexApiProvider {

    public static IndexApi provideIndexApi(Retrofit client) {
        return client.create(IndexApi.class);
    }
}
