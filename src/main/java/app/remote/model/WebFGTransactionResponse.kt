/*
 * Gson model of one transaction, with each property bound to the JSON key of its own name. Price,
 * quantity, fees and rate are doubles, and type is read into TransactionType.
 */
package app.remote.model

import app.portfolio2.TransactionType
import com.google.gson.annotations.SerializedName

data class WebFGTransactionResponse(

    @SerializedName("comment")
    var comment: String,
    @SerializedName("date")
    var date: String,
    @SerializedName("fees")
    var fees: Double,
    @SerializedName("feesExtra")
    var feesExtra: Double,
    @SerializedName("price")
    var price: Double,
    @SerializedName("quantity")
    var quantity: Double,
    @SerializedName("rate")
    var rate: Double,
    @SerializedName("transactionKey")
    var transactionKey: String,
    @SerializedName("type")
    var type: TransactionType
)
