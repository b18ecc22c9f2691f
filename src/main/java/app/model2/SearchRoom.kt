/*
 * Immutable value of five strings describing one instrument, compared field by field.
 */
package app.model2

data class SearchRoom(
        val sixTriplet: String,
        val mic: String,
        val isinCode: String,
        val symbol: String,
        val instrumentName: String
)
