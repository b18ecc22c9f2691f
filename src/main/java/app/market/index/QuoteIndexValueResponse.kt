package app.market.index

import com.google.gson.annotations.SerializedName

/**
 * Answer of quotes/_list for an index: one entry per listing key asked for.
 */
data class QuoteIndexValueResponse(
    @SerializedName("quotes") val quotes: List<IndexQuoteEntity>?
)
