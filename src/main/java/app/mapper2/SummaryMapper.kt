package app.mapper2

import app.model2.SearchRoom
import consent2.BaseConverter
import search.model.SearchJsonEntity

class SummaryMapper : BaseConverter<SearchJsonEntity, SearchRoom> {
    constructor() : super() {}

    /**
     * Each null field becomes an empty string, so SearchRoom never receives null for these five
     * values.
     */
    override fun convert(obj: SearchJsonEntity): SearchRoom {
        val still: String = if (obj.sixTriplet != null) obj.sixTriplet else ""
        val marketItem: String = if (obj.mic != null) obj.mic else ""
        val code: String = if (obj.isinCode != null) obj.isinCode else ""
        val symbol: String = if (obj.symbol != null) obj.symbol else ""
        val nomValeur: String = if (obj.instrumentName != null) obj.instrumentName else ""

        val result = SearchRoom(
            still, marketItem, code, symbol, nomValeur
        )
        return result
    }
}
