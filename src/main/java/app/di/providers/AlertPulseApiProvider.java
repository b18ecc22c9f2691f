/*
 * Creates an AlertPulseApi on the given Retrofit client, which decides its URL and token.
 */
package app.di.providers;

import com.welrenia.android.alert.data.remote.AlertPulseApi;
import retrofit2.Retrofit;

public final class AlertPulseApiProvider {

    public static AlertPulseApi provideAlertPulseApi(Retrofit client) {
        return client.create(AlertPulseApi.class);
    }
}
