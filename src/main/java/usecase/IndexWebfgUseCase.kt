/*
 * Pure delegation to QuotationRepository: webfg reads every quotation, and quotation reads one
 * identifier's list; neither caches nor transforms the result.
 */
package usecase

import app.market.IndexQuote
import app.quotation4.QuotationRepository
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import io.reactivex.Single

/**
 * The quote lists of the markets tab: the indices (webfg) and the stock lists picked in the stocks
 * tabs (quotation).
 */
class IndexWebfgUseCase(private val repository: QuotationRepository) {

    fun webfg(): Single<List<IndexQuote>> {
        return repository.fetchAllQuotations()
    }

    fun quotation(identifier: QuotationIdentifierEntity, isRefreshForced: Boolean): Single<List<IndexQuote>> {
        // isRefreshForced passes straight through; how it is honoured is up to the repository.
        return repository.fetchQuotations(identifier, isRefreshForced)
    }
}
