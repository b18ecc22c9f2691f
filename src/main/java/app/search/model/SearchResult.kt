package app.search.model

/**
 * An instrument found by the search or kept in the search history. isFromExtend is true for the
 * market search results, which carry their category (scGrouped) and last value.
 */
data class SearchResult(
    val sixTriplet: String,
    val mic: String,
    val isinCode: String,
    val symbol: String,
    val instrumentName: String,
    val isFromExtend: Boolean,
    val scGrouped: String,
    val lvalNorm: String
)
