/*
 * Combines ValueApi and NewsAndAdvicesApi into one ValueRepository, which callers receive typed as
 * MarketDataApi, so both services are reached through a single object.
 */
package app.di.providers;

import app.api.MarketDataApi;
import app.rx.mapping.ValueRepository;
import com.welrenia.android.value_detail.valueAZ.data.remote.api.NewsAndAdvicesApi;
import com.welrenia.android.value_detail.valueAZ.data.remote.api.ValueApi;

public final class ValueRepositoryProvider {

    public static MarketDataApi provideValueRepository(ValueApi valueApi, NewsAndAdvicesApi newsAndAdvicesApi) {
        return new ValueRepository(valueApi, newsAndAdvicesApi);
    }
}
