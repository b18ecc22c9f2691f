/*
 * Exposes CurrencyRepository as an ItemSource of CurrencyModel, the type CurrencyLabelUseCase
 * takes, so the use case reaches the API only through ItemSource.
 */
package app.di.providers;

import app.currency.repository.CurrencyRepository;
import app.source.ItemSource;
import com.welrenia.android.currency.data.remote.api.CurrencyApi;
import currency.model.CurrencyModel;

public final class CurrencyRepositoryProvider {

    public static ItemSource<CurrencyModel> provideCurrencyRepository(CurrencyApi api) {
        return new CurrencyRepository(api);
    }
}
