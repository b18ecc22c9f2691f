/*
 * Gson maps the history response: links, a nullable QuoteHistoryEntity list and an optional total
 * integer.
 */
package app.quote.history

import com.google.gson.annotations.SerializedName

data class HistoricalDataEntity(
    @SerializedName("links")
    val links: List<Any?>?,
    @SerializedName("quotes")
    val quotes: List<QuoteHistoryEntity?>?,
    @SerializedName("total")
    val total: Int?
)
