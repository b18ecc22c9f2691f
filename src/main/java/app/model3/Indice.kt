/*
 * Identifies an index by id, ISIN and MIC, with its creation-date price.
 */
package app.model3

data class Indice(
    val creationDatePrice: Double,
    val id: String,
    val isin: String,
    val mic: String,
    val name: String
)
