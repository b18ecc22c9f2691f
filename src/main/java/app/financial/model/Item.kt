/*
 * Holds the shareholder_sharespercentage number as a nullable Double, which stays null when the
 * key is absent. Equality compares that value, and the hash is 0 when it is missing and Double's
 * own hash otherwise.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Item {
    @SerializedName("shareholder_sharespercentage")
    val shareholderSharespercentage: Double? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Item) return false

        if (shareholderSharespercentage != other.shareholderSharespercentage) return false

        return true
    }

    override fun hashCode(): Int {
        return shareholderSharespercentage.hashCode()
    }

    override fun toString(): String {
        return "Item(" +
                "shareholderSharespercentage=$shareholderSharespercentage" +
                ")"
    }


}
