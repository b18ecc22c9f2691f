/*
 * Wraps one nullable Double from JSON key "v"; equality and hashing depend only on that number.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class McapEntry {
    @SerializedName("v")
    private val value: Double? = null

    fun getValue(): Double? {
        return value
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is McapEntry) return false
        // Non-null values are compared with equals, which agrees with the Double hash used below.
        return if (if (value == null) o.value != null else !value.equals(o.value)) false else true
    }

    override fun hashCode(): Int {
        return if (value == null) 0 else value.hashCode()
    }

    override fun toString(): String {
        return "McapTk(v=" + value + ")"
    }
}
