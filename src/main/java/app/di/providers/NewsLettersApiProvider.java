/*
 * Builds the NewsLettersApi service as a Retrofit proxy on whichever client the caller passes.
 */
package app.di.providers;

import com.welrenia.android.newsletter.data.api.NewsLettersApi;
import retrofit2.Retrofit;

public final class NewsLettersApiProvider {

    public static NewsLettersApi provideNewsLettersApi(Retrofit client) {
        return client.create(NewsLettersApi.class);
    }
}
