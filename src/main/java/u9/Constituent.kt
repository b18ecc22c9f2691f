package u9

import com.google.gson.annotations.SerializedName

/**
 * A line of a selection (api/v2/investir10/{selection}/constituents): the instrument, the date
 * (yyyy-MM-dd), price and index level at which it entered the selection, and the editor's comment.
 */
data class Constituent(
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("entryDate")
    val entryDate: String?,
    @SerializedName("entryIndex")
    val entryIndex: Double?,
    @SerializedName("entryPrice")
    val entryPrice: Double?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("instrumentType")
    val instrumentType: String?,
    @SerializedName("isin")
    val isin: String?,
    @SerializedName("mic")
    val mic: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("symbol")
    val symbol: String?
)
