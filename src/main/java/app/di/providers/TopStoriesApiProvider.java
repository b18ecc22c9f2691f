/*
 * Takes no client parameter: each call builds a fresh Retrofit client through BaseClientProvider,
 * with the same URL and token as TickerClientProvider, then creates TopStoriesApi on it.
 */
package app.di.providers;

import com.welrenia.android.frontpage.article.data.remote.api.TopStoriesApi;

/**
 * The top stories of the content API, on a client of their own with the global token.
 */
public final class TopStoriesApiProvider {

    public static TopStoriesApi provideTopStoriesApi() {
        return BaseClientProvider.createClient("https://api.example/", "global_token").create(TopStoriesApi.class);
    }
}
