/*
 * Every call builds a new Retrofit client through BaseClientProvider, using the content API base
 * URL and the global_token key.
 */
package app.di.providers;

import retrofit2.Retrofit;

/**
 * Client of the content API (posts, navigation, newsletters, login, the global token itself): the
 * global token of the app.
 */
public final class TickerClientProvider {

    public static Retrofit provideTickerClient() {
        return BaseClientProvider.createClient("https://api.example/", "global_token");
    }
}
