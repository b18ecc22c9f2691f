package app.constituent

import com.google.gson.annotations.SerializedName

/**
 * Answer of quotes/{key}/_constituents: the constituents of the index, under "hits".
 */
data class QuoteIndexCompositionResponse(
    @SerializedName("hits") val compositions: List<ConstituentComposition>
)
