/*
 * Gson maps a name and two nullable Top lists, keyed flop and top.
 */
package app.market.top

import com.google.gson.annotations.SerializedName

data class RalreLiaResponse(
    @SerializedName("flop")
    val flop: List<Top?>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("top")
    val top: List<Top?>?
)
