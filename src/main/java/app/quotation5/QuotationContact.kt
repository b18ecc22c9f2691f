package app.quotation5

/**
 * QuotationContact
 *
 * Contient les données d'un contact
 */
data class QuotationContact(val name:String,val job:String)
