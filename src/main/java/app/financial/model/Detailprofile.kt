/*
 * Wraps the single Year object under the year key. Two profiles are equal exactly when their Year
 * values are equal by Year's own equals, and a missing year hashes to 0.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Detailprofile {
    @SerializedName("year")
    val year: Year? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Detailprofile) return false

        if (year != other.year) return false

        return true
    }

    override fun hashCode(): Int {
        return year.hashCode()
    }

    override fun toString(): String {
        return "Detailprofile(" +
                "year=$year" +
                ")"
    }


}
