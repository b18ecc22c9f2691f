/*
 * Holds the ask entry that QuoteFields maps from 3RD_ASK, with the same five keys and layout as
 * NdAskQuote. Gson leaves a field null when its key is missing. value and zValue are readable
 * outside, and equality uses all five fields.
 */
package app.sched

import com.google.gson.annotations.SerializedName

class RdAskQuote {
    @SerializedName("d")
    private var description: String? = null

    @SerializedName("dly")
    private var delay: Int? = null

    @SerializedName("gen")
    private var generation: Int? = null

    @SerializedName("v")
    var value: Double? = null

    @SerializedName("z")
    var zValue: Double? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class check, so an RdAskQuote and an NdAskQuote holding identical
        // values are never equal. Switching the 3RD_ASK field's type in QuoteFields would
        // therefore change how QuoteFields compares.
        if (other !is RdAskQuote) return false

        if (description != other.description) return false
        if (delay != other.delay) return false
        if (generation != other.generation) return false
        if (value != other.value) return false
        if (zValue != other.zValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        result = 31 * result + (delay ?: 0)
        result = 31 * result + (generation ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (zValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RDASK(" +
                "d=$description, " +
                "dly=$delay, " +
                "gen=$generation, " +
                "v=$value," +
                " z=$zValue)"
    }
}
