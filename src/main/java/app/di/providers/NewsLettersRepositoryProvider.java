/*
 * Wraps the given NewsLettersApi in a new NewsLettersRepositoryImpl and exposes it only through
 * the NewsLetterService interface.
 */
package app.di.providers;

import app.newsletter.api.NewsLetterService;
import com.welrenia.android.newsletter.data.api.NewsLettersApi;
import app.newsletter2.NewsLettersRepositoryImpl;

public final class NewsLettersRepositoryProvider {

    public static NewsLetterService provideNewsLettersRepository(NewsLettersApi api) {
        return new NewsLettersRepositoryImpl(api);
    }
}
