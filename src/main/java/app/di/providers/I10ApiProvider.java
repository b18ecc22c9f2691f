/*
 * Creates an I10Api on the Retrofit client it receives.
 */
package app.di.providers;

import com.welrenia.android.investir10.data.remote.api.I10Api;
import retrofit2.Retrofit;

public final class I10ApiProvider {

    public static I10Api provideI10Api(Retrofit client) {
        return client.create(I10Api.class);
    }
}
