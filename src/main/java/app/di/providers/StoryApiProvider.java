/*
 * Builds the StoryApi service as a Retrofit proxy on the given client.
 */
package app.di.providers;

import com.welrenia.android.story.data.api.StoryApi;
import retrofit2.Retrofit;

public final class StoryApiProvider {

    public static StoryApi provideStoryApi(Retrofit client) {
        return client.create(StoryApi.class);
    }
}
