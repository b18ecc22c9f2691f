/*
 * Same base URL and token key as provideAdviceClient, yet each call builds its own OkHttp and
 * Retrofit instances.
 */
package app.di.providers;

import retrofit2.Retrofit;

/**
 * Client of the user's portfolios, watch lists and price alerts on the markets API: the user
 * token that the account API hands out for it.
 */
public final class JalnerioClientProvider {

    public static Retrofit provideJalnerioClient() {
        return BaseClientProvider.createClient("https://markets-api.example/", "user_token");
    }
}
