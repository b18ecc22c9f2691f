/*
 * Stores the year array as a private untyped list, and equality compares its elements in order.
 * The hash is 0 for a missing array but 1 for an empty one, so the two states stay
 * distinguishable.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class DocumentsYears {
    @SerializedName("year")
    private val year: List<Any?>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentsYears) return false

        if (year != other.year) return false

        return true
    }

    override fun hashCode(): Int {
        return year.hashCode()
    }

    override fun toString(): String {
        return "DocumentsYears(" +
                "year=$year" +
                ")"
    }


}
