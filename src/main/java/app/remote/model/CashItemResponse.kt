/*
 * Gson model of one cash item, with each property bound to the JSON key of the same name.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class CashItemResponse(
    @SerializedName("amount")
    var amount: Int,
    @SerializedName("comment")
    var comment: String,
    @SerializedName("date")
    var date: String,
    @SerializedName("id")
    var id: Int,
    @SerializedName("portfolioKey")
    var portfolioKey: String
)
