/*
 * Immutable value for one quote in a watch list, identified by listingKey, with its numeric
 * figures stored as Doubles.
 */
package watchlist

data class QuoteWatchList(
		val listingKey: String,
		val name: String,
		val date: String,
		val value: Double,
		val variation: Double,
		val z: Double,
		val dly: Double,
		val highValue: Double,
		val lowValue: Double,
		val variationValue: Double,
		val openValue: Double,
		val closeValue: Double,
		val volValue: Double
)
