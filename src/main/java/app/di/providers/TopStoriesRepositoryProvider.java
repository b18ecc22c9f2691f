/*
 * Wraps the given TopStoriesApi in a new TopStoriesRepositoryImpl, which callers receive typed as
 * the frontpage StoriesRepository interface.
 */
package app.di.providers;

import frontpage.domain.StoriesRepository;
import com.welrenia.android.frontpage.article.data.remote.api.TopStoriesApi;
import frontpage.stories.TopStoriesRepositoryImpl;

public final class TopStoriesRepositoryProvider {

    public static StoriesRepository provideTopStoriesRepository(TopStoriesApi api) {
        return new TopStoriesRepositoryImpl(api);
    }
}
