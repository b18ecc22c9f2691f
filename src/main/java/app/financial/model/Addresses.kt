/*
 * Wraps the JSON array under the key address as a nullable list of Addres items. Two wrappers are
 * equal when their lists hold equal elements in the same order, and a null list hashes to 0.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Addresses {
    @SerializedName("address")
    val address: List<Addres>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Addresses) return false

        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    override fun toString(): String {
        return "Addresses(" +
                "address=$address" +
                ")"
    }


}
