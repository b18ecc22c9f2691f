/*
 * Hands callers the AdviceStoryRepository interface, backed by AdviceStoryRepositoryImpl wrapped
 * around the given API.
 */
package app.di.providers;

import app.story.repository.AdviceStoryRepository;
import com.welrenia.android.story.data.api.AdviceStoryApi;
import app.story.repository.AdviceStoryRepositoryImpl;

public final class AdviceStoryRepositoryProvider {

    public static AdviceStoryRepository provideAdviceStoryRepository(AdviceStoryApi api) {
        return new AdviceStoryRepositoryImpl(api);
    }
}
