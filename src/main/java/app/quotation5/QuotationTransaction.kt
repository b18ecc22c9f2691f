package app.quotation5

/**
 * QuotationTransaction
 *
 * Contient les données des achats / ventes
 */
data class QuotationTransaction(val order:Int,val quantity:Double,val value:Double)
