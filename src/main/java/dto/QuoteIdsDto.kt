package dto

import com.google.gson.annotations.SerializedName

/**
 * Listing keys the server added to a watchlist.
 */
data class QuoteIdsDto(
    @SerializedName("quoteIds") val quoteIds: List<String?>?
)
