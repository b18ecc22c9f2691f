/*
 * Creates a BookmarkApi on the given client, inheriting its base URL and token.
 */
package app.di.providers;

import com.welrenia.android.bookmark.data.remote.api.BookmarkApi;
import retrofit2.Retrofit;

public final class BookmarkApiProvider {

    public static BookmarkApi provideBookmarkApi(Retrofit client) {
        return client.create(BookmarkApi.class);
    }
}
