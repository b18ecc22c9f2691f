/*
 * Builds the SearchStoryApi service as a Retrofit proxy on the client passed in.
 */
package app.di.providers;

import com.welrenia.android.search.data.api.SearchStoryApi;
import retrofit2.Retrofit;

public final class SearchStoryApiProvider {

    public static SearchStoryApi provideSearchStoryApi(Retrofit client) {
        return client.create(SearchStoryApi.class);
    }
}
