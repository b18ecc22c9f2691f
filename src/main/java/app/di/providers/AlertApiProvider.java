/*
 * Creates an AlertApi on the Retrofit client passed in.
 */
package app.di.providers;

import com.welrenia.android.alert.data.remote.AlertApi;
import retrofit2.Retrofit;

public final class AlertApiProvider {

    public static AlertApi provideAlertApi(Retrofit client) {
        return client.create(AlertApi.class);
    }
}
