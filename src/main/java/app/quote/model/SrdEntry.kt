/*
 * Wraps one nullable string from JSON key "v"; two entries are equal exactly when their values
 * are, nulls included.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class SrdEntry {
    @SerializedName("v")
    private val value: String? = null

    fun getValue(): String? {
        return value
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SrdEntry) return false
        return if (if (value == null) o.value != null else value != o.value) false else true
    }

    override fun hashCode(): Int {
        return if (value == null) 0 else value.hashCode()
    }

    override fun toString(): String {
        // An absent key yields the text SRD(v=null).
        return "SRD(v=" + value + ")"
    }
}
