/*
 * Turns a search field entity into a SearchResult, reading each text field with an empty-string
 * default and translating the instrument type code into a French category label.
 */
package app.mapper2

import app.search.model.SearchResult
import consent2.BaseConverter
import search.model.SearchFielEntity as SearchFieldEntity

class DetailMapper constructor(): BaseConverter<SearchFieldEntity, SearchResult>() {
    override fun convert(obj: SearchFieldEntity): SearchResult {
        val id: String = obj.listingKey ?: ""
        val marketId: String = obj.fields?.mic?.text ?: ""
        val isin: String = obj.fields?.isin?.text ?: ""
        val symbol: String = obj.fields?.mSymbol?.text ?: ""
        val name: String = obj.fields?.displayName?.text ?: ""
        val category: String = categoryLabel(obj.fields?.scGrouped?.text ?: "")
        // The sixth argument is true here, while NavItemMapper and SummaryItemMapper pass false
        // and an empty category.
        return SearchResult(
            id, marketId, isin, symbol, name, true,
            category,
            obj.fields?.lvalNorm?.text ?: ""
        )
    }

    /**
     * Maps an instrument type code to its display label, or an empty string for unknown codes.
     */
    fun categoryLabel(str: String): String {
        // Matching is exact and case-sensitive, so "equ" or " EQU" gives an empty string, just as
        // an empty code does.
        return when (str) {
            "BON" -> "Obligation"
            "COM" -> "Matière première"
            "CUR" -> "Devises"
            "DER" -> "Derivés"
            "DIV" -> "Autres instruments"
            "EQU" -> "Actions"
            "ETF" -> "Trackers"
            "FON" -> "Fonds"
            "FOP" -> "Option future"
            "FUT" -> "Future"
            "IND" -> "Indice"
            "INT" -> "Taux d'interet"
            "OPT" -> "Option"
            "TFO" -> "Fonds négociés"
            else -> ""
        }
    }
}
