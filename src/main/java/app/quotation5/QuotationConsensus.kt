package app.quotation5

/**
 * QuotationConsensus
 *
 * Contient les données d'un consensus
 */
data class QuotationConsensus(val positive: Int, val neutral: Int, val negative: Int)
