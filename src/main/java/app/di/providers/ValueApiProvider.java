/*
 * Builds the ValueApi service as a Retrofit proxy on the client passed in.
 */
package app.di.providers;

import com.welrenia.android.value_detail.valueAZ.data.remote.api.ValueApi;
import retrofit2.Retrofit;

public final class ValueApiProvider {

    public static ValueApi provideValueApi(Retrofit client) {
        return client.create(ValueApi.class);
    }
}
