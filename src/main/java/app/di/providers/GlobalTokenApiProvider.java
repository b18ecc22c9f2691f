/*
 * Creates a GlobalTokenApi on the given Retrofit client, which sets its URL and token.
 */
package app.di.providers;

import com.welrenia.android.user.global_token.data.remote.api.GlobalTokenApi;
import retrofit2.Retrofit;

public final class GlobalTokenApiProvider {

    public static GlobalTokenApi provideGlobalTokenApi(Retrofit client) {
        return client.create(GlobalTokenApi.class);
    }
}
