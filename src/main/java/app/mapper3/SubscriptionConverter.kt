/*
 * Turns a SearchResult into a SearchItemModel through the BaseConverter contract by copying eight
 * fields unchanged, matched by name.
 */
package app.mapper3

import app.search.model.SearchResult
import consent2.BaseConverter
import search4.SearchItemModel

class SubscriptionConverter : BaseConverter<SearchResult, SearchItemModel>() {

    /**
     * Builds a fresh model on every call and only reads the input.
     */
    override fun convert(obj: SearchResult): SearchItemModel {
        val model = SearchItemModel(
            sixTriplet = obj.sixTriplet,
            mic = obj.mic,
            isinCode = obj.isinCode,
            symbol = obj.symbol,
            instrumentName = obj.instrumentName,
            isFromExtend = obj.isFromExtend,
            scGrouped = obj.scGrouped,
            lvalNorm = obj.lvalNorm
        )
        return model
    }
}
