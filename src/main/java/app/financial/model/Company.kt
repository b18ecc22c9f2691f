/*
 * Collects every section of one company record, from calendar and profile to statements, officers,
 * identification and shareholders. Each section is a nullable nested model bound by its
 * SerializedName key. Two keys, Detailprofile and Financialstatements, begin with a capital
 * letter, and Gson matches names by exact case, so the JSON must use that spelling. Equality, hash
 * and text form all cover the same eight fields in the same order, including the private
 * documentsYears and revenues.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Company {
    @SerializedName("calendar")
    val calendar: Calendar2? = null
    @SerializedName("Detailprofile")
    val detailprofile: Detailprofile? = null
    @SerializedName("documents_years")
    private val documentsYears: DocumentsYears? = null
    @SerializedName("executiveofficers")
    val executiveofficers: Executiveofficers? = null
    @SerializedName("Financialstatements")
    val financialstatements: Financialstatements? = null
    @SerializedName("identification")
    val identification: Identification? = null
    @SerializedName("revenues")
    private val revenues: Revenues? = null
    @SerializedName("shareholders")
    val shareholders: Shareholders? = null


    /**
     * A mismatch in any one section makes two companies unequal. Comparison is only as deep as
     * each nested type's own equals: Calendar2, Detailprofile, Financialstatements and
     * Identification compare their fields by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Company) return false

        if (calendar != other.calendar) return false
        if (detailprofile != other.detailprofile) return false
        if (documentsYears != other.documentsYears) return false
        if (executiveofficers != other.executiveofficers) return false
        if (financialstatements != other.financialstatements) return false
        if (identification != other.identification) return false
        if (revenues != other.revenues) return false
        if (shareholders != other.shareholders) return false

        return true
    }

    /**
     * Combines the eight section hashes with the 31 multiplier, so a company whose sections are
     * all null hashes to 0. Reordering these steps would change every hash value but not equality.
     */
    override fun hashCode(): Int {
        var result = calendar.hashCode()
        result = 31 * result + detailprofile.hashCode()
        result = 31 * result + documentsYears.hashCode()
        result = 31 * result + executiveofficers.hashCode()
        result = 31 * result + financialstatements.hashCode()
        result = 31 * result + identification.hashCode()
        result = 31 * result + revenues.hashCode()
        result = 31 * result + shareholders.hashCode()
        return result
    }

    override fun toString(): String {
        return "Company(" +
                "calendar=$calendar, " +
                "detailprofile=$detailprofile, " +
                "documentsYears=$documentsYears, " +
                "executiveofficers=$executiveofficers, " +
                "financialstatements=$financialstatements, " +
                "identification=$identification, " +
                "revenues=$revenues, " +
                "shareholders=$shareholders" +
                ")"
    }


}
