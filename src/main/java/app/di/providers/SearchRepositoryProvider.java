/*
 * Combines the SearchStoryApi and ExtendSearchApi services into a single SearchRepository, which
 * callers receive typed as the SearchDataSource interface.
 */
package app.di.providers;

import com.welrenia.android.search.data.api.ExtendSearchApi;
import com.welrenia.android.search.data.api.SearchStoryApi;
import search.SearchRepository;
import search2.SearchDataSource;

public final class SearchRepositoryProvider {

    public static SearchDataSource provideSearchRepository(SearchStoryApi searchStoryApi, ExtendSearchApi extendSearchApi) {
        return new SearchRepository(searchStoryApi, extendSearchApi);
    }
}
