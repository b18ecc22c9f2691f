/*
 * Maps a JSON object with keys d, dly, gen, v and z onto five nullable fields that Gson fills, of
 * which only v has a getter. Equality compares all five fields null-safely. hashCode folds the
 * same five fields in the same order, so equal objects hash alike.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class Nc2PrNormEntry {
    @SerializedName("d")
    private val d: String? = null

    @SerializedName("dly")
    private val dly: Int? = null

    @SerializedName("gen")
    private val gen: Int? = null

    @SerializedName("v")
    private val value: Double? = null

    @SerializedName("z")
    private val z: Double? = null

    fun getValue(): Double? {
        return value
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Nc2PrNormEntry) return false
        if (if (d == null) o.d != null else d != o.d) return false
        if (if (dly == null) o.dly != null else dly != o.dly) return false
        if (if (gen == null) o.gen != null else gen != o.gen) return false
        if (if (value == null) o.value != null else !value.equals(o.value)) return false
        return if (if (z == null) o.z != null else !z.equals(o.z)) false else true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null counting as 0; with
        // only dly = 1 set the result is 1*31*31*31 = 29791.
        var result = if (d == null) 0 else d.hashCode()
        result = result * 31 + if (dly == null) 0 else dly.hashCode()
        result = result * 31 + if (gen == null) 0 else gen.hashCode()
        result = result * 31 + if (value == null) 0 else value.hashCode()
        result = result * 31 + if (z == null) 0 else z.hashCode()
        return result
    }

    override fun toString(): String {
        return "NC2PRNORM(d=" + d + ", dly=" + dly + ", gen=" + gen + ", v=" + value + ", z=" + z + ")"
    }
}
