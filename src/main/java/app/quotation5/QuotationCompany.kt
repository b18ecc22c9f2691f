package app.quotation5

/**
 * QuotationCompany
 *
 * Contient les données de Company
 */
data class QuotationCompany(val description: String,
                            val sector: String,
                            val industry: String,
                            val contacts:List<QuotationContact>)
