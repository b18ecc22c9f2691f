/*
 * Wraps one nullable string read from JSON key "v", with equals and hashCode based only on it.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class MSymbolEntry {
    @SerializedName("v")
    private val value: String? = null

    fun getValue(): String? {
        return value
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MSymbolEntry) return false
        // Two entries whose values are both null count as equal, and both then hash to 0.
        return if (if (value == null) o.value != null else value != o.value) false else true
    }

    override fun hashCode(): Int {
        return if (value == null) 0 else value.hashCode()
    }

    override fun toString(): String {
        return "MSYMB(v=" + value + ")"
    }
}
