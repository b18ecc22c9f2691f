package app.quotation5

/**
 * QuotationHistoricalVariation
 *
 * Contient les variations sur une largeur de temps
 * en semaine / mois / année
 */
data class QuotationHistoricalVariation(val week: Double, val month: Double, val thisYear: Double,
                                        val year: Double, val threeYear: Double, val fiveYear: Double)
