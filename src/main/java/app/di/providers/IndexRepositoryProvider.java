/*
 * Returns IndexQuoteRepository, built on the given IndexApi, as a QuotationRepository for its
 * callers.
 */
package app.di.providers;

import app.quotation.index.IndexQuoteRepository;
import app.quotation4.QuotationRepository;
import com.welrenia.android.quotation.index.data.remote.api.IndexApi;

public final class IndexRepositoryProvider {

    public static QuotationRepository provideIndexRepository(IndexApi api) {
        return new IndexQuoteRepository(api);
    }
}
