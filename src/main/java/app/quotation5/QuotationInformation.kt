package app.quotation5

/**
 * QuotationInformation
 *
 * Contient les données d'information
 */
data class QuotationInformation(val openingValue: Double, val lastClosingValue: Double,
                                val maxValueDay: Double, val minValueDay: Double,
                                val quantityDay: Double, val capitalRotation: Double,
                                val maxValueYear: Double, val minValueYear: Double)
