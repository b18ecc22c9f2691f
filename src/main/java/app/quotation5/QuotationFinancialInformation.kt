/*
 * Holds eight non-null financial figures of a listing as doubles, compared by value.
 */
package app.quotation5

data class QuotationFinancialInformation(
    val netAffair: Double,
    val estimateResult: Double,
    val resultPerAction: Double,
    val per: Double,
    val capitalisation: Double,
    val previousDividend: Double,
    val performance: Double,
    val dividend: Double
)
