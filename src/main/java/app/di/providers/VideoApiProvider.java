/*
 * Builds the VideoApi service as a Retrofit proxy on the given client.
 */
package app.di.providers;

import com.welrenia.android.video.data.source.VideoApi;
import retrofit2.Retrofit;

public final class VideoApiProvider {

    public static VideoApi provideVideoApi(Retrofit client) {
        return client.create(VideoApi.class);
    }
}
