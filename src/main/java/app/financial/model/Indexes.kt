/*
 * Keeps the index array as a private untyped list whose element values Gson builds from the JSON.
 * Equality and hash follow the list contents, and a null list hashes to 0.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Indexes {
    @SerializedName("index")
    private val index: List<Any?>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Indexes) return false

        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        return index.hashCode()
    }

    override fun toString(): String {
        return "Indexes(" +
                "index=$index" +
                ")"
    }


}
