package app.ralrelia.model

/**
 * A stock of the SRD movers block on the front page: its listing key, name, last price with the
 * time of that price, symbol, ISIN, market, daily change in percent, currency and sector.
 */
data class JalnerioItem(
    val id: String,
    val name: String,
    val lastValue: Double,
    val date: String,
    val symbol: String,
    val isin: String,
    val marketPlace: String,
    val variation: Double,
    val currency: String,
    val category: String
)
