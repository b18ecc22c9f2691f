/*
 * Holds a historical price response read by Gson: company identifiers, a name and the price list.
 * Only name and prices are readable outside, and every field is filled by deserialization alone.
 */
package app.model.history

import com.google.gson.annotations.SerializedName

class HistoricalResponseEntity {
    @SerializedName("companyName")
    private lateinit var companyName: String

    @SerializedName("isin")
    private lateinit var isin: String

    @SerializedName("listingKey")
    private lateinit var listingKey: String

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("prices")
    lateinit var prices: List<PriceIndexValue>
        private set

    /**
     * Compares all five fields, so any lateinit field the JSON left unset makes this throw rather
     * than return false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoricalResponseEntity) return false

        if (companyName != other.companyName) return false
        if (isin != other.isin) return false
        if (listingKey != other.listingKey) return false
        if (name != other.name) return false
        if (prices != other.prices) return false

        return true
    }

    /**
     * Mixes the same five fields with the factor 31, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = companyName.hashCode()
        result = 31 * result + isin.hashCode()
        result = 31 * result + listingKey.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + prices.hashCode()
        return result
    }

    override fun toString(): String {
        return "HistoricalResponseEntity(companyName=$companyName, isin=$isin, listingKey=$listingKey, name=$name, prices=$prices)"
    }
}
