/*
 * Builds a new client on each call through BaseClientProvider.createClient, which reads the
 * user_token entry at request time.
 */
package app.di.providers;

import retrofit2.Retrofit;

/**
 * Client of the quotes, lists and searches of the markets API, with the user token.
 */
public final class AdviceClientProvider {

    public static Retrofit provideAdviceClient() {
        return BaseClientProvider.createClient("https://markets-api.example/", "user_token");
    }
}
