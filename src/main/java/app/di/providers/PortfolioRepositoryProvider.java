/*
 * Wraps the given PortfolioApi in a new PortfolioRepositoryImpl, so callers see only the
 * PortfolioRepository interface and not the implementation.
 */
package app.di.providers;

import app.mapping.PortfolioRepositoryImpl;
import com.welrenia.android.wallet.data.remote.api.PortfolioApi;
import repository.PortfolioRepository;

public final class PortfolioRepositoryProvider {

    public static PortfolioRepository providePortfolioRepository(PortfolioApi api) {
        return new PortfolioRepositoryImpl(api);
    }
}
