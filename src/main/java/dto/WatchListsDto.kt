package dto

import com.google.gson.annotations.SerializedName

/**
 * The user's watchlists (headers only).
 */
data class WatchListsDto(
    @SerializedName("watchLists") val watchLists: List<QuoteIndexData?>?
)
