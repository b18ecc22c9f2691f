package app.model2

/**
 * A row of the search history: the instrument picked, with its last value.
 */
data class NavItem(
    val sixTriplet: String,
    val mic: String,
    val isinCode: String,
    val symbol: String,
    val instrumentName: String,
    val lvalNorm: String
)
