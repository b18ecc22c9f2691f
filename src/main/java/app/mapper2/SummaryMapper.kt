/*
 * Copies the five identifying fields of a SearchJsonEntity into a SearchRoom and replaces each
 * null with an empty string. The fields are passed by position, so their order must match
 * SearchRoom's constructor.
 */
package app.mapper2

import app.model2.SearchRoom
import consent2.BaseConverter
import search.model.SearchJsonEntity

class SummaryMapper : BaseConverter<SearchJsonEntity, SearchRoom> {
    constructor() : super() {}

    override fun convert(obj: SearchJsonEntity): SearchRoom {
        val still: String = obj.sixTriplet ?: ""
        val marketItem: String = obj.mic ?: ""
        val code: String = obj.isinCode ?: ""
        val symbol: String = obj.symbol ?: ""
        val nomValeur: String = obj.instrumentName ?: ""

        val result = SearchRoom(
            still, marketItem, code, symbol, nomValeur
        )
        return result
    }
}
