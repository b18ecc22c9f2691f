/*
 * Holds one quote row as immutable values plus one mutable grouping label.
 */
package app.market

/**
 * One row of a quote list: an index or a stock with its last value, change in % and market. header
 * is the group the row is listed under: its market, or the quotation asked for when one is set.
 */
data class IndexQuote(
    val name: String,
    val listingKey: String,
    val date: String,
    val value: Double,
    val variation: Double,
    val market: String,
    val previousClose: Double,
    val isin: String,
    val mic: String,
    val marketSymbol: String
) {
    /**
     * Starts as market at construction; as a body property it is left out of equals, hashCode,
     * toString and copy, so a copy starts again from market.
     */
    var header: String = market
}
