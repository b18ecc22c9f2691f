/*
 * Holds one quantity entry of a quote level as Gson fills it from JSON: four nullable fields keyed
 * "d", "dly", "gen" and "v", and only value is readable outside. equals and hashCode cover the
 * same four fields in the same order, so two entries parsed from identical JSON compare equal and
 * hash alike.
 */
package app.sched

import com.google.gson.annotations.SerializedName

class NdAskQtyQuote {
    @SerializedName("d")
    private var description: String? = null

    @SerializedName("dly")
    private var delay: Int? = null

    @SerializedName("gen")
    private var generation: Int? = null

    @SerializedName("v")
    var value: Double? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NdAskQtyQuote) return false

        if (description != other.description) return false
        if (delay != other.delay) return false
        if (generation != other.generation) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        // Example: description null, delay 5, generation 2 and value null give 0, then 5, then
        // 157, then 4867.
        result = 31 * result + (delay ?: 0)
        result = 31 * result + (generation ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NDASKQTY(" +
                "d=$description, " +
                "dly=$delay, " +
                "gen=$generation, " +
                "v=$value)"
    }
}
