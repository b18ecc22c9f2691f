/*
 * Fetches index quotes from a remote API and turns them into IndexQuote objects. fetchQuotations
 * picks a request by the identifier's label. Three known labels post a list-quote body and map the
 * response through a mapper object that stamps a header. Any other label makes a synchronous
 * per-code call inside Single.create. fetchAllQuotations requests summary fields for every id.
 * Every path converts individual entities through IndexConverter.
 */
package app.quotation.index

import app.log.Log2
import app.market.IndexQuote
import app.quotation.QuotationType
import app.quotation4.QuotationRepository
import app.util.DateUtils2
import app.util.buildQuoteBody
import app.util.getAllIdsCsv
import app.util.getFullFields
import app.util.getListingMarket
import app.util.getSummaryFields
import com.welrenia.android.quotation.index.data.model.IndexWebfgEntity
import com.welrenia.android.quotation.index.data.model.IndexWebfgResponseEntity
import com.welrenia.android.quotation.index.data.remote.api.IndexApi
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import consent2.BaseConverter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.math.RoundingMode

class IndexQuoteRepository(
    private val indexApi: IndexApi
) : QuotationRepository {

    override fun fetchQuotations(
        quotationIdentifierEntity: QuotationIdentifierEntity,
        isExtended: Boolean
    ): Single<List<IndexQuote>> {
        // Labels choose the group ids sent in the body. For example, SRD_CLASSIQUE sends [1],
        // SRD_LONG_ONLY sends [2], and ALL_VALUE sends [1, 2]. Other labels fall to fetchQuotes,
        // whose execute() call blocks whichever thread subscribes.
        return when (quotationIdentifierEntity.label) {
            QuotationType.SRD_CLASSIQUE.label() ->
                indexApi.postListQuotes(buildQuoteBody(listOf(1), isExtended)).map(ClassiqueQuotesMapper)
            QuotationType.SRD_LONG_ONLY.label() ->
                indexApi.postListQuotes(buildQuoteBody(listOf(2), isExtended)).map(LongOnlyQuotesMapper)
            QuotationType.ALL_VALUE.label() ->
                indexApi.postListQuotes(buildQuoteBody(listOf(1, 2), isExtended)).map(AllValueQuotesMapper)
            else -> Single.create { emitter ->
                fetchQuotes(quotationIdentifierEntity, emitter)
            }
        }
    }

    override fun fetchAllQuotations(): Single<List<IndexQuote>> {
        // All ids are sent as one CSV string together with the "LISTING_ID" argument. The
        // response's single indexEntity is converted by IndicesMapper.
        return indexApi.getIndex(getAllIdsCsv(), "LISTING_ID", getSummaryFields())
            .map(IndicesMapper)
    }

    private fun fetchQuotes(
        quotationIdentifierEntity: QuotationIdentifierEntity,
        emitter: SingleEmitter<List<IndexQuote>>
    ) {
        // Exceptions from the call or from conversion reach onError. The emitter is therefore
        // signalled exactly once on every path.
        try {
            // The request is keyed by the identifier's code and asks for the full field set, with
            // 1000 passed as an argument. Results are sorted by M_NAME in ascending order.
            val response = indexApi.getListQuote(
                quotationIdentifierEntity.code,
                getFullFields(),
                1000,
                "M_NAME",
                "asc"
            ).execute()

            val data = response?.body()
            val quotes = mutableListOf<IndexQuote>()

            // An unsuccessful response or a missing body gives a generic error. A successful body
            // with no indices or no constituents gives an empty list instead.
            if (response != null && response.isSuccessful && data != null) {
                // Constituents of the first index only; null entries are skipped
                quotes += data.indicesEntity
                    ?.firstOrNull()
                    ?.constituents
                    ?.filterNotNull()
                    ?.map { IndexConverter().convert(it) }
                    .orEmpty()

                // Each quote gets the identifier's label as its header, in the same way the mapper
                // objects stamp their type's label.
                quotes.forEach { it.header = quotationIdentifierEntity.label }
                emitter.onSuccess(quotes)
            } else {
                emitter.onError(Exception("Une erreur est apparue"))
            }
        } catch (exception: Exception) {
            emitter.onError(exception)
        }
    }

    /**
     * Accepts a null entity. Every absent field falls back to an empty string or 0.0, so
     * conversion does not fail on missing data.
     */
    class IndexConverter : BaseConverter<IndexWebfgEntity?, IndexQuote>() {
        override fun convert(from: IndexWebfgEntity?): IndexQuote {
            Log2.debug("object: $from")

            val listingKey = from?.listingKey ?: ""
            val market = getListingMarket(listingKey)
            // The display name is used unless it is null or empty; otherwise M_NAME's value is
            // used, and otherwise "".
            val name = from?.field?.mDisplayName?.v.takeUnless { it.isNullOrEmpty() } ?: from?.field?.mName?.v.orEmpty()
            // Rounding is to two decimals, away from zero. For example, 1.231 becomes 1.24 and
            // -1.231 becomes -1.24.
            val variationRate = from?.field?.nc2PrNorm?.v?.toDouble()
                ?.toBigDecimal()
                ?.setScale(2, RoundingMode.UP)
                ?.toDouble()
                ?: 0.0

            val lvalNorm = from?.field?.lvalNorm
            // The date is reformatted from the UTC ISO pattern to the display pattern. A missing
            // date string gives "".
            val marketDate = lvalNorm?.d?.let {
                DateUtils2.stringDateToDate(
                    it,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "dd/MM/yyyy - HH'H 'mm'mn 'ss's'",
                    2
                )
            }.orEmpty()

            // The v field of lvalNorm is the current value, and its z field is the previous close.
            val marketValue = lvalNorm?.v?.toDouble() ?: 0.0
            val previousClose = lvalNorm?.z?.toDouble() ?: 0.0
            val isin = from?.field?.isin?.v.orEmpty()
            val mic = from?.field?.mic?.v.orEmpty()
            val symbol = from?.field?.mSymb?.v.orEmpty()

            return IndexQuote(
                name = name,
                listingKey = listingKey,
                date = marketDate,
                value = marketValue,
                variation = variationRate,
                market = market,
                previousClose = previousClose,
                isin = isin,
                mic = mic,
                marketSymbol = symbol
            )
        }
    }

    object IndicesMapper : Function1<IndexWebfgResponseEntity, List<IndexQuote>> {
        override fun invoke(from: IndexWebfgResponseEntity): List<IndexQuote> {
            // Converts the response's single indexEntity rather than quoteEntity.
            return IndexConverter().convert(from.indexEntity)
        }
    }

    object ClassiqueQuotesMapper : Function1<IndexWebfgResponseEntity, List<IndexQuote>> {
        override fun invoke(from: IndexWebfgResponseEntity): List<IndexQuote> {
            // onEach sets the header on each converted quote and returns the same list. The three
            // quote mappers differ only in the label they apply.
            return IndexConverter().convert(from.quoteEntity).onEach {
                it.header = QuotationType.SRD_CLASSIQUE.label()
            }
        }
    }

    object LongOnlyQuotesMapper : Function1<IndexWebfgResponseEntity, List<IndexQuote>> {
        override fun invoke(from: IndexWebfgResponseEntity): List<IndexQuote> {
            return IndexConverter().convert(from.quoteEntity).onEach {
                it.header = QuotationType.SRD_LONG_ONLY.label()
            }
        }
    }

    object AllValueQuotesMapper : Function1<IndexWebfgResponseEntity, List<IndexQuote>> {
        override fun invoke(from: IndexWebfgResponseEntity): List<IndexQuote> {
            return IndexConverter().convert(from.quoteEntity).onEach {
                it.header = QuotationType.ALL_VALUE.label()
            }
        }
    }
}
