/*
 * Describes one financial statement: a fiscal-year count and period name, both kept as strings,
 * and its Periods section. The count arrives as text and is never parsed here, so no numeric check
 * applies to it, and only periods is public.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Financialstatement {
    @SerializedName("numfiscalyears")
    private val numfiscalyears: String? = null
    @SerializedName("periode_name")
    private val periodeName: String? = null
    @SerializedName("periods")
    val periods: Periods? = null


    /**
     * Compares the two strings first and then the Periods through its own equals, the same order
     * hashCode uses, so equal statements always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Financialstatement) return false

        if (numfiscalyears != other.numfiscalyears) return false
        if (periodeName != other.periodeName) return false
        if (periods != other.periods) return false

        return true
    }

    override fun hashCode(): Int {
        var result = numfiscalyears.hashCode()
        result = 31 * result + periodeName.hashCode()
        result = 31 * result + periods.hashCode()
        return result
    }

    override fun toString(): String {
        return "Financialstatement(" +
                "numfiscalyears=$numfiscalyears, " +
                "periodeName=$periodeName, " +
                "periods=$periods" +
                ")"
    }


}
