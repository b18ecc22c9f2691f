/*
 * Describes an analysis header: the instrument, author, timing, media and option details, each
 * read from its own JSON key.
 */
package app.analysis.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from its annotated key and leaves it null when the key is absent. Because
 * codes has untyped elements, Gson turns them into generic maps, lists, strings or numbers.
 */
data class Header(
    @SerializedName("alternativeMedia")
    val alternativeMedia: AlternativeMedia?,
    @SerializedName("author")
    val author: String?,
    @SerializedName("codes")
    val codes: List<Any?>?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("hour")
    val hour: String?,
    @SerializedName("media")
    val media: MediaItem?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("option")
    val option: Option?,
    @SerializedName("product")
    val product: String?,
    @SerializedName("sector")
    val sector: String?,
    @SerializedName("sectorId")
    val sectorId: String?,
    @SerializedName("term")
    val term: String?,
    @SerializedName("timezone")
    val timezone: String?
)
