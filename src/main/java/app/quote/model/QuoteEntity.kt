/*
 * Models one quote object with keys fields, links and listingKey, as read by Gson. Equality and
 * hashing cover all three fields and delegate to QuoteFields and to the list's own equals and
 * hashCode. Only fields and listingKey have getters.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class QuoteEntity {
    @SerializedName("fields")
    private val fields: QuoteFields? = null

    /**
     * Elements are untyped; list equality compares them in order by their own equals.
     */
    @SerializedName("links")
    private val links: List<*>? = null

    @SerializedName("listingKey")
    private val listingKey: String? = null
    fun getFields(): QuoteFields? {
        return fields
    }

    fun getListingKey(): String? {
        return listingKey
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is QuoteEntity) return false
        if (if (fields == null) o.fields != null else fields != o.fields) return false
        if (if (links == null) o.links != null else links != o.links) return false
        return if (if (listingKey == null) o.listingKey != null else listingKey != o.listingKey) false else true
    }

    override fun hashCode(): Int {
        var result = if (fields == null) 0 else fields.hashCode()
        result = result * 31 + if (links == null) 0 else links.hashCode()
        result = result * 31 + if (listingKey == null) 0 else listingKey.hashCode()
        return result
    }

    override fun toString(): String {
        // Nested values print through their own toString, and absent ones print as null.
        return "QuoteEntity(fields=" + fields + ", links=" + links + ", listingKey=" + listingKey + ")"
    }
}
