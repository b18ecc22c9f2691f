/*
 * Combines the two account services, PulseApi and WebFgUserApi, into one UserRepositoryImpl and
 * exposes it as AccountApi, so both APIs must be built before this is called.
 */
package app.di.providers;

import com.welrenia.android.user.user_token.data.remote.api.PulseApi;
import com.welrenia.android.user.user_token.data.remote.api.WebFgUserApi;

import app.account.AccountApi;
import rx.mapping.UserRepositoryImpl;

/**
 * The account repository of the login, registration, profile and deletion use cases.
 */
public final class PulseRepositoryProvider {

    public static AccountApi providePulseRepository(PulseApi pulseApi, WebFgUserApi webFgUserApi) {
        return new UserRepositoryImpl(pulseApi, webFgUserApi);
    }
}
