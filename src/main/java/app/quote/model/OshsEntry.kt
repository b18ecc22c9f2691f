/*
 * Holds a single nullable Double parsed from JSON key "v", compared and hashed by that value
 * alone.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class OshsEntry {
    @SerializedName("v")
    private val value: Double? = null

    fun getValue(): Double? {
        return value
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is OshsEntry) return false
        return if (if (value == null) o.value != null else !value.equals(o.value)) false else true
    }

    override fun hashCode(): Int {
        // Null maps to 0, so equal entries, including two empty ones, always hash alike.
        return if (value == null) 0 else value.hashCode()
    }

    override fun toString(): String {
        return "OSHS(v=" + value + ")"
    }
}
