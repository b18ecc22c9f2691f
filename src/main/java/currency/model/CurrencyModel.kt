/*
 * Immutable data class holding a listing's name, date, last amount and variation.
 */
package currency.model

data class CurrencyModel(
    val listingKey: String,
    val name: String,
    val date: String,
    val lastAmount: Double,
    val variation: Double
)
