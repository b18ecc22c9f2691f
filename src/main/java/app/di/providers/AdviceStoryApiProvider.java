/*
 * Creates an AdviceStoryApi on the given Retrofit client, which fixes its base URL and token.
 */
package app.di.providers;

import com.welrenia.android.story.data.api.AdviceStoryApi;
import retrofit2.Retrofit;

public final class AdviceStoryApiProvider {

    public static AdviceStoryApi provideAdviceStoryApi(Retrofit client) {
        return client.create(AdviceStoryApi.class);
    }
}
