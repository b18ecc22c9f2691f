package app.quotation5

/**
 * QuotationIdentifier
 *
 * Contient les informations de la partie
 * identifier
 */
data class QuotationIdentifier(private val label:String, private val code: String,
                               private val codif: String, private val place: String) {
    /**
     * The properties are private, so these getters are the only read access from outside.
     */
    fun getLabel(): String = label

    fun getCode(): String = code

    fun getCodif(): String = codif

    fun getPlace(): String = place
}
