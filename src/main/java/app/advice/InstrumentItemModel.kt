/*
 * Immutable record of one financial instrument, whose id and name are read through explicit
 * getters.
 */
package app.advice

data class InstrumentItemModel (

    private val id : String,
    val instrumentType : String,
    val isin : String,
    val mic : String,
    private val name : String,
    val symbol : String
) {
    fun getId () : String {
        return id
    }

    fun getName () : String {
        return name
    }
}
