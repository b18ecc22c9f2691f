/*
 * Turns a stored NavItem back into a SearchResult, copying its fields including lvalNorm, and
 * passing false and an empty category string.
 */
package app.mapper2

import app.model2.NavItem
import app.search.model.SearchResult
import consent2.BaseConverter

class NavItemMapper constructor() : BaseConverter<NavItem, SearchResult>() {
    override fun convert(obj: NavItem): SearchResult {
        return SearchResult(
            obj.sixTriplet,
            obj.mic,
            obj.isinCode,
            obj.symbol,
            obj.instrumentName,
            false,
            "",
            obj.lvalNorm
        )
    }
}
