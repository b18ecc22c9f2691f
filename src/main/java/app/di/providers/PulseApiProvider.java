/*
 * Creates a PulseApi proxy with Retrofit's create, so every request setting, including the base
 * URL, comes from the client passed in.
 */
package app.di.providers;

import com.welrenia.android.user.user_token.data.remote.api.PulseApi;

import retrofit2.Retrofit;

/**
 * The pulse account API (login, registration, password reset) on the client it is given.
 */
public final class PulseApiProvider {

    public static PulseApi providePulseApi(Retrofit client) {
        return client.create(PulseApi.class);
    }
}
