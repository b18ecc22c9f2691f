/*
 * Builds the RawMaterialsApi service as a Retrofit proxy on the client the caller passes in.
 */
package app.di.providers;

import com.welrenia.android.rawmaterial.data.api.RawMaterialsApi;
import retrofit2.Retrofit;

public final class RawMaterialsApiProvider {

    public static RawMaterialsApi provideRawMaterialsApi(Retrofit client) {
        return client.create(RawMaterialsApi.class);
    }
}
