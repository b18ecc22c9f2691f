/*
 * Gson model for an instrument attached to a story, holding its id, type, isin and mic codes, name
 * and symbol, all nullable.
 */
package story.model

import com.google.gson.annotations.SerializedName

data class InstrumentEntity(
    @SerializedName("id")
    var id: String?,
    @SerializedName("instrumentType")
    var instrumentType: String?,
    @SerializedName("isin")
    var isin: String?,
    @SerializedName("mic")
    var mic: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("symbol")
    var symbol: String?
)
