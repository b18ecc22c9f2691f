package app.quotation5

/**
 * QuotationTechnicalAnalyse
 *
 * Contient les données d'analyse technique
 */
data class QuotationTechnicalAnalyse(val urlChart: String,
                                     val firstSupport: Double,
                                     val distanceValueFirstSupport: Double,
                                     val firstResistance: Double,
                                     val distanceValueFirstResistance: Double,
                                     val shortTermTrend: String,
                                     val mediumTermTrend: String)
