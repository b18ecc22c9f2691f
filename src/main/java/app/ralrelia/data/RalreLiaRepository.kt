/*
 * Fetches a market response from the API and flattens it into one list of JalnerioItem, with top
 * entries first and flop entries after them. The response converter walks both parts and hands
 * each non-null entry to a per-entry converter. The two per-entry converters map fields
 * identically, so in the resulting list only position separates top items from flop items.
 */
package app.ralrelia.data

import app.market.top.Top
import app.market.top.RalreLiaResponse
import app.ralrelia.RalreLiaSource
import com.welrenia.android.frontpage.jalnerio.data.remote.api.JalnerioApi
import consent2.BaseConverter
import io.reactivex.Single
import app.ralrelia.model.JalnerioItem

class RalreLiaRepository(
    private val api: JalnerioApi
) : RalreLiaSource {

    override fun getRalreLia(): Single<List<JalnerioItem>> {
        // The conversion runs inside map on the emitted response, so an error from the API call
        // reaches the subscriber unchanged. A new ResponseConverter is created for each emission.
        return api.getRalreLia().map { ResponseConverter().convert(it) }
    }

    class ResponseConverter : BaseConverter<RalreLiaResponse, List<JalnerioItem>>() {

        override fun convert(obj: RalreLiaResponse): List<JalnerioItem> {
            // The order of the two loops sets the list order: every top item comes before every
            // flop item.
            val items = mutableListOf<JalnerioItem>()
            // A null list is skipped through the safe calls, and null entries are dropped. For
            // example, top [a, null, b] with flop null gives [a, b], and both lists null give an
            // empty list.
            obj.top?.filterNotNull()?.forEach {
                items.add(SummaryItemConverter().convert(it))
            }
            // Flop entries go through QuoteItemConverter rather than SummaryItemConverter, but its
            // output fields are the same.
            obj.flop?.filterNotNull()?.forEach {
                items.add(QuoteItemConverter().convert(it))
            }
            return items
        }
    }

    class QuoteItemConverter : BaseConverter<Top, JalnerioItem>() {

        /**
         * Flop entries. Missing fields become "" for text and 0.0 for numbers, so a null field never
         * fails conversion. A missing price and a real 0.0 price look the same afterwards.
         */
        override fun convert(obj: Top): JalnerioItem {
            return JalnerioItem(
                id = obj.listingKey ?: "",
                name = obj.fields?.name?.value ?: "",
                lastValue = obj.fields?.price?.value ?: 0.0,
                date = obj.fields?.price?.date ?: "",
                symbol = obj.fields?.symbol?.value ?: "",
                isin = obj.fields?.isin?.value ?: "",
                marketPlace = obj.fields?.market?.value ?: "",
                variation = obj.fields?.variation?.value ?: 0.0,
                currency = obj.fields?.currency?.value ?: "",
                category = obj.fields?.sector?.value ?: ""
            )
        }
    }

    class SummaryItemConverter : BaseConverter<Top, JalnerioItem>() {

        /**
         * Same mapping as QuoteItemConverter but for Top entries. Keep the two in step when
         * JalnerioItem changes.
         */
        override fun convert(obj: Top): JalnerioItem {
            return JalnerioItem(
                id = obj.listingKey ?: "",
                name = obj.fields?.name?.value ?: "",
                lastValue = obj.fields?.price?.value ?: 0.0,
                date = obj.fields?.price?.date ?: "",
                symbol = obj.fields?.symbol?.value ?: "",
                isin = obj.fields?.isin?.value ?: "",
                marketPlace = obj.fields?.market?.value ?: "",
                variation = obj.fields?.variation?.value ?: 0.0,
                currency = obj.fields?.currency?.value ?: "",
                category = obj.fields?.sector?.value ?: ""
            )
        }
    }

}
