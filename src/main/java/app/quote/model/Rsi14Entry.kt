/*
 * Holds one nullable Double from JSON key "v" with no getter, so Kotlin callers reach it only
 * through equals, hashCode and toString.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class Rsi14Entry {
    @SerializedName("v")
    private val value: Double? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Rsi14Entry) return false
        return if (if (value == null) o.value != null else !value.equals(o.value)) false else true
    }

    override fun hashCode(): Int {
        return if (value == null) 0 else value.hashCode()
    }

    override fun toString(): String {
        // Prints null when the key was absent.
        return "RSI14(v=" + value + ")"
    }
}
