/*
 * Wraps the I10Api in AnalyseRepository and returns it as a ListingService.
 */
package app.di.providers;

import app.market.api.ListingService;
import com.welrenia.android.investir10.data.remote.api.I10Api;
import app.data.repository.AnalyseRepository;

public final class I10RepositoryProvider {

    public static ListingService provideI10Repository(I10Api api) {
        return new AnalyseRepository(api);
    }
}
