/*
 * Serves TickerRepository under the FeedRepository type, wrapping the ticker API passed in.
 */
package app.di.providers;

import app.feed.repository.FeedRepository;
import com.welrenia.android.frontpage.ticker.data.remote.api.FrontPageTickerApi;
import app.ticker.TickerRepository;

public final class FrontPageTickerRepositoryProvider {

    public static FeedRepository provideFrontPageTickerRepository(FrontPageTickerApi api) {
        return new TickerRepository(api);
    }
}
