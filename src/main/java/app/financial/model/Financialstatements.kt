/*
 * Wraps one Financialstatement under the key Financialstatement, which Gson matches with that
 * exact capitalisation. The field is a single object rather than a list, so the JSON must carry
 * one object at that key. Equality and hash defer to it.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Financialstatements {
    @SerializedName("Financialstatement")
    val financialstatement: Financialstatement? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Financialstatements) return false

        if (financialstatement != other.financialstatement) return false

        return true
    }

    override fun hashCode(): Int {
        return financialstatement.hashCode()
    }

    override fun toString(): String {
        return "Financialstatements(" +
                "financialstatement=$financialstatement" +
                ")"
    }


}
