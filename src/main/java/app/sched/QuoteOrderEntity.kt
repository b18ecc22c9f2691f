/*
 * Top-level response object. Gson fills links, quotes and total, and only quotes is exposed.
 * getQuotes returns null when the "quotes" key is absent.
 */
package app.sched

import com.google.gson.annotations.SerializedName

class QuoteOrderEntity {

    @SerializedName("links")
    private var links: List<Any>? = null

    @SerializedName("quotes")
    private var quotes: List<QuoteOrderItemEntity>? = null

    @SerializedName("total")
    private var total: Int? = null

    fun getQuotes() = quotes

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuoteOrderEntity) return false

        if (links != other.links) return false
        // List equality is element by element, so the same quotes in a different order make two
        // entities unequal.
        if (quotes != other.quotes) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = links?.hashCode() ?: 0
        result = 31 * result + (quotes?.hashCode() ?: 0)
        // total is added as is, so a null total and a total of 0 contribute the same amount.
        result = 31 * result + (total ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuoteOrderEntity(links=$links, quotes=$quotes, total=$total)"
    }
}
