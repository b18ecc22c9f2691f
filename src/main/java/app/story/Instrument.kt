package app.story

/**
 * An instrument a story quotes; id is its listing key.
 */
data class Instrument(
    val id: String,
    val instrumentType: String,
    val isin: String,
    val mic: String,
    val name: String,
    val symbol: String
)
