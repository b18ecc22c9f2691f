/*
 * Gson maps listingKey and fields onto FieldItem's symbol and entity, so the Kotlin names differ
 * from the JSON keys. Both the list and its entries may be null.
 */
package dto

import com.google.gson.annotations.SerializedName
import com.welrenia.android.quotation.index.data.model.FieldEntity

/**
 * One watchlist as the watchlists API sends it: its header and, when read with embedded FIELDS,
 * the quotes of its listings.
 */
data class QuoteIndexData(
    @SerializedName("watchlistKey") val watchlistKey: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("standard") val standard: Boolean?,
    @SerializedName("created") val created: String?,
    @SerializedName("modified") val modified: String?,
    @SerializedName("listingCount") val listingCount: Int?,
    @SerializedName("fieldItems") val fieldItems: List<FieldItem?>?
) {
    /**
     * Pairs a listing key with its quote fields.
     */
    data class FieldItem(
        @SerializedName("listingKey") val symbol: String?,
        @SerializedName("fields") val entity: FieldEntity?
    )
}
