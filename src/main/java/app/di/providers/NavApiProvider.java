/*
 * Builds the NavApi service as a Retrofit proxy on the client passed in.
 */
package app.di.providers;

import com.welrenia.android.nav.data.api.NavApi;
import retrofit2.Retrofit;

public final class NavApiProvider {

    public static NavApi provideNavApi(Retrofit client) {
        return client.create(NavApi.class);
    }
}
