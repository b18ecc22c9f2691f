/*
 * Gathers a company's identifying data: addresses, name, contact and web details, logo fields,
 * sector, index and stock sections, and the shareholders meeting value. Strings stay as the raw
 * text read from the JSON, and the nested sections are separate models with their own equality.
 * Equality, hash and text form each walk all eleven fields in the same order, the four private
 * ones included. Adding a field therefore means updating all three methods so that equal objects
 * keep hashing alike.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Identification {
    @SerializedName("addresses")
    val addresses: Addresses? = null
    @SerializedName("companyname")
    val companyname: String? = null
    @SerializedName("emailaddress")
    private val emailaddress: String? = null
    @SerializedName("idcode")
    private val idcode: String? = null
    @SerializedName("indexes")
    private val indexes: Indexes? = null
    @SerializedName("logo")
    private val logo: String? = null
    @SerializedName("logoUrl")
    val logoUrl: String? = null
    @SerializedName("sectors")
    val sectors: Sectors? = null
    @SerializedName("shareholdersmeeting")
    val shareholdersmeeting: String? = null
    @SerializedName("stocks")
    val stocks: Stocks? = null
    @SerializedName("website")
    val website: String? = null


    /**
     * Indexes compares its untyped list by elements, and Addresses compares its list in order. The
     * same addresses listed in another order therefore make two identifications unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Identification) return false

        if (addresses != other.addresses) return false
        if (companyname != other.companyname) return false
        if (emailaddress != other.emailaddress) return false
        if (idcode != other.idcode) return false
        if (indexes != other.indexes) return false
        if (logo != other.logo) return false
        if (logoUrl != other.logoUrl) return false
        if (sectors != other.sectors) return false
        if (shareholdersmeeting != other.shareholdersmeeting) return false
        if (stocks != other.stocks) return false
        if (website != other.website) return false

        return true
    }

    /**
     * With every field null the result stays 0. If only website is set, the result equals
     * website's own hash, since every earlier step adds 0 to 31 times 0.
     */
    override fun hashCode(): Int {
        var result = addresses.hashCode()
        result = 31 * result + companyname.hashCode()
        result = 31 * result + emailaddress.hashCode()
        result = 31 * result + idcode.hashCode()
        result = 31 * result + indexes.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + logoUrl.hashCode()
        result = 31 * result + sectors.hashCode()
        result = 31 * result + shareholdersmeeting.hashCode()
        result = 31 * result + stocks.hashCode()
        result = 31 * result + website.hashCode()
        return result
    }

    /**
     * Includes emailaddress and idcode in the text, so any printed or logged form of this object
     * carries those values.
     */
    override fun toString(): String {
        return "Identification(" +
                "addresses=$addresses, " +
                "companyname=$companyname, " +
                "emailaddress=$emailaddress, " +
                "idcode=$idcode, " +
                "indexes=$indexes, " +
                "logo=$logo, " +
                "logoUrl=$logoUrl, " +
                "sectors=$sectors, " +
                "shareholdersmeeting=$shareholdersmeeting, " +
                "stocks=$stocks, " +
                "website=$website" +
                ")"
    }


}
