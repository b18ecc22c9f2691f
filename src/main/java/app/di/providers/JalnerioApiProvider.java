/*
 * Creates a JalnerioApi on the given client; its base URL and token come from that client.
 */
package app.di.providers;

import com.welrenia.android.frontpage.jalnerio.data.remote.api.JalnerioApi;
import retrofit2.Retrofit;

public final class JalnerioApiProvider {

    public static JalnerioApi provideJalnerioApi(Retrofit client) {
        return client.create(JalnerioApi.class);
    }
}
