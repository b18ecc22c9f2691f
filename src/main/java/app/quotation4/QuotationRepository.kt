/*
 * Declares how quotations are fetched as a single list of IndexQuote, either for one identifier
 * with an optional forced refresh, or all at once.
 */
package app.quotation4

import app.market.IndexQuote
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import io.reactivex.Single

interface QuotationRepository {

    fun fetchQuotations(
        identifier: QuotationIdentifierEntity,
        isRefreshForced: Boolean,
    ): Single<List<IndexQuote>>

    fun fetchAllQuotations(): Single<List<IndexQuote>>
}
