/*
 * Builds the NewsAndAdvicesApi service as a Retrofit proxy on the client passed in, and
 * ValueRepositoryProvider consumes the result.
 */
package app.di.providers;

import com.welrenia.android.value_detail.valueAZ.data.remote.api.NewsAndAdvicesApi;
import retrofit2.Retrofit;

public final class NewsAndAdvicesApiProvider {

    public static NewsAndAdvicesApi provideNewsAndAdvicesApi(Retrofit client) {
        return client.create(NewsAndAdvicesApi.class);
    }
}
