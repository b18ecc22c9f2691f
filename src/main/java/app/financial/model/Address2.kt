/*
 * Holds one address record read from JSON through Gson. Each field is bound to the key named in
 * its SerializedName annotation and stays null when that key is absent. All ten fields are private
 * and nullable, and are read only by equals, hashCode and toString. All three walk the fields in
 * the same order, so two instances are equal exactly when every field matches, and equal instances
 * then hash alike.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

class Address2 {
    @SerializedName("addr")
    private val addressLine1: String? = null
    @SerializedName("addr2")
    private val addressLine2: String? = null
    @SerializedName("cedex")
    private val cedex: String? = null
    @SerializedName("city")
    private val city: String? = null
    @SerializedName("country")
    private val country: String? = null
    @SerializedName("fax")
    private val fax: String? = null
    @SerializedName("state")
    private val state: String? = null
    @SerializedName("tel")
    private val tel: String? = null
    @SerializedName("type")
    private val type: String? = null
    @SerializedName("zip")
    private val zip: String? = null


    /**
     * Compares field by field, with two nulls counting as equal. The class is final by default, so
     * the is check admits only Address2 itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address2) return false

        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (cedex != other.cedex) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (fax != other.fax) return false
        if (state != other.state) return false
        if (tel != other.tel) return false
        if (type != other.type) return false
        if (zip != other.zip) return false

        return true
    }

    /**
     * Folds each field in with the usual 31 multiplier, and Int overflow simply wraps. The
     * nullable hashCode extension yields 0 for null, so an all-null address hashes to 0, and with
     * only zip set the result is just zip's own hash.
     */
    override fun hashCode(): Int {
        var result = addressLine1.hashCode()
        result = 31 * result + addressLine2.hashCode()
        result = 31 * result + cedex.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + fax.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + tel.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + zip.hashCode()
        return result
    }

    /**
     * Prints under the label Address. The first two fields use the JSON keys addr and addr2, and
     * the rest use their property names.
     */
    override fun toString(): String {
        return "Address(" +
                "addr=$addressLine1, " +
                "addr2=$addressLine2, " +
                "cedex=$cedex, " +
                "city=$city, " +
                "country=$country, " +
                "fax=$fax, " +
                "state=$state, " +
                "tel=$tel, " +
                "type=$type, " +
                "zip=$zip" +
                ")"
    }


}
