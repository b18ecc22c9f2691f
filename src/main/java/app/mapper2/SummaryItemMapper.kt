/*
 * Builds a SearchResult from a SearchRoom's five identifying fields, passing false, then empty
 * strings for the category and the final value.
 */
package app.mapper2

import app.model2.SearchRoom
import app.search.model.SearchResult
import consent2.BaseConverter

class SummaryItemMapper constructor() : BaseConverter<SearchRoom, SearchResult>() {
    override fun convert(obj: SearchRoom): SearchResult {
        return SearchResult(
            obj.sixTriplet,
            obj.mic,
            obj.isinCode,
            obj.symbol,
            obj.instrumentName,
            false,
            "",
            ""
        )
    }
}
