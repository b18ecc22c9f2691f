/*
 * One entry of the quotes list, pairing a listingKey with its QuoteFields. Only fields and
 * listingKey are readable, while links takes part only in equality, hashing and toString. Either
 * getter returns null when its key was missing from the JSON.
 */
package app.sched

import com.google.gson.annotations.SerializedName

class QuoteOrderItemEntity {

    @SerializedName("fields")
    private var fields: QuoteFields? = null

    @SerializedName("links")
    private var links: List<Any>? = null

    @SerializedName("listingKey")
    private var listingKey: String? = null

    fun getFields() = fields
    fun getListingKey() = listingKey

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuoteOrderItemEntity) return false

        // This comparison descends into QuoteFields.equals and from there into every level class,
        // so two items are equal only if all twenty levels match.
        if (fields != other.fields) return false
        if (links != other.links) return false
        if (listingKey != other.listingKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fields?.hashCode() ?: 0
        result = 31 * result + (links?.hashCode() ?: 0)
        result = 31 * result + (listingKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuoteOrderItemEntity(fields=$fields, links=$links, listingKey=$listingKey)"
    }
}
