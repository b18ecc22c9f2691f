/*
 * Wraps the Company found under the company key, through which the nested models are reached.
 * Equality and hash defer entirely to that Company, and a missing company hashes to 0.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class CofisemResponse {
    @SerializedName("company")
    val company: Company? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CofisemResponse) return false

        if (company != other.company) return false

        return true
    }

    override fun hashCode(): Int {
        return company.hashCode()
    }

    override fun toString(): String {
        return "CofisemResponse(" +
                "company=$company" +
                ")"
    }
}
