/*
 * A null token key makes createClient skip the token lookup, so no Authorization header is ever
 * added.
 */
package app.di.providers;

import retrofit2.Retrofit;

/**
 * Client of the video platform; it takes no token.
 */
public final class FrontPageClientProvider {

    public static Retrofit provideFrontPageClient() {
        return BaseClientProvider.createClient("https://video-api.example/", null);
    }
}
