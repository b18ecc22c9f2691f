/*
 * The bookmark repository is handed out under the StatsRepository type, so callers see only that
 * interface.
 */
package app.di.providers;

import app.stats.StatsRepository;
import com.welrenia.android.bookmark.data.remote.api.BookmarkApi;
import app.bookmark.BookmarkRepository;

public final class BookmarkRepositoryProvider {

    public static StatsRepository provideBookmarkRepository(BookmarkApi api) {
        return new BookmarkRepository(api);
    }
}
