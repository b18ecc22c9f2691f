/*
 * Maps the JSON keys d, dly, gen and v onto four nullable fields filled by Gson, and exposes only
 * v. Equality checks the fields in that order and returns false at the first mismatch. hashCode
 * combines the same four fields, so equal entries hash alike.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class OpenEntry {
    @SerializedName("d")
    private val d: String? = null

    @SerializedName("dly")
    private val dly: Int? = null

    @SerializedName("gen")
    private val gen: Int? = null

    @SerializedName("v")
    private val value: Double? = null

    fun getValue(): Double? {
        return value
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OpenEntry) return false
        if (if (d == null) o.d != null else d != o.d) return false
        if (if (dly == null) o.dly != null else dly != o.dly) return false
        return if (if (gen == null) o.gen != null else gen != o.gen) false else if (if (value == null) o.value != null else !value.equals(o.value)) false else true
    }

    override fun hashCode(): Int {
        // With only dly = 1 set, the fold gives ((0*31+1)*31+0)*31+0 = 961.
        var result = if (d == null) 0 else d.hashCode()
        result = result * 31 + if (dly == null) 0 else dly.hashCode()
        result = result * 31 + if (gen == null) 0 else gen.hashCode()
        result = result * 31 + if (value == null) 0 else value.hashCode()
        return result
    }

    override fun toString(): String {
        return "OPEN(d=" + d + ", dly=" + dly + ", gen=" + gen + ", v=" + value + ")"
    }
}
