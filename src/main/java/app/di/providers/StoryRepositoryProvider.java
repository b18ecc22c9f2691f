/*
 * Wraps the given StoryApi in a new StoryRepositoryImpl, which callers see only as the
 * StoryRepository interface.
 */
package app.di.providers;

import app.story.repository.StoryRepository;
import com.welrenia.android.story.data.api.StoryApi;
import app.story.repository.StoryRepositoryImpl;

public final class StoryRepositoryProvider {

    public static StoryRepository provideStoryRepository(StoryApi api) {
        return new StoryRepositoryImpl(api);
    }
}
