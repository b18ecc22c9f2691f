/*
 * Same base URL and token key as provideBaseClient, but a separate client object on every call.
 */
package app.di.providers;

import retrofit2.Retrofit;

/**
 * Client of the user's alerts on the account API: the pulse token of the login.
 */
public final class AlertClientProvider {

    public static Retrofit provideAlertClient() {
        return BaseClientProvider.createClient("https://api.example/", "pulse_token");
    }
}
