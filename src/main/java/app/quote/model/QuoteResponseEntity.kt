/*
 * Top-level response holding links, the quote list and a total count, as Gson reads them.
 * getQuoteEntities is its only getter. equals and hashCode cover all three fields and compare the
 * quote lists element by element through QuoteEntity.equals.
 */
package app.quote.model

import com.google.gson.annotations.SerializedName

class QuoteResponseEntity {
    @SerializedName("links")
    private val links: List<*>? = null

    /**
     * The JSON key "quotes" differs from the field name, so the field can be renamed freely, while
     * changing the key leaves the list null.
     */
    @SerializedName("quotes")
    private val quoteEntities: List<QuoteEntity>? =
        null

    @SerializedName("total")
    private val total: Int? = null
    fun getQuoteEntities(): List<QuoteEntity>? {
        return quoteEntities
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is QuoteResponseEntity) return false
        if (if (links == null) o.links != null else links != o.links) return false
        if (if (quoteEntities == null) o.quoteEntities != null else quoteEntities != o.quoteEntities) return false
        return if (if (total == null) o.total != null else total != o.total) false else true
    }

    override fun hashCode(): Int {
        var result = if (links == null) 0 else links.hashCode()
        result = result * 31 + if (quoteEntities == null) 0 else quoteEntities.hashCode()
        result = result * 31 + if (total == null) 0 else total.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuoteResponseEntity(links=" + links + ", quoteEntities=" + quoteEntities + ", total=" + total + ")"
    }
}
