/*
 * Creates a WebFgUserApi proxy with Retrofit's create, and PulseRepositoryProvider pairs the
 * result with PulseApi to build the account repository.
 */
package app.di.providers;

import com.welrenia.android.user.user_token.data.remote.api.WebFgUserApi;

import retrofit2.Retrofit;

/**
 * The WebFG user API (profile, user token, reader token, reconciliation, deletion) on the client
 * it is given.
 */
public final class WebFgUserApiProvider {

    public static WebFgUserApi provideWebFgUserApi(Retrofit client) {
        return client.create(WebFgUserApi.class);
    }
}
