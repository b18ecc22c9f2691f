/*
 * Wraps one string that Gson fills from JSON key "v"; equality, hashing and the MNAME text all use
 * only that value.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class MNameEntry {
    /**
     * Gson sets this val reflectively, replacing the null initializer when the key is present.
     */
    @SerializedName("v")
    private val value: String? = null

    fun getValue(): String? {
        return value
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MNameEntry) return false
        return if (if (value == null) o.value != null else value != o.value) false else true
    }

    override fun hashCode(): Int {
        return if (value == null) 0 else value.hashCode()
    }

    override fun toString(): String {
        return "MNAME(v=" + value + ")"
    }
}
