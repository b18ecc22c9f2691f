/*
 * Gson model for a story's advice block: label, description, price, target and limit prices as
 * nullable Floats, a currency, and a subscription date kept as an unparsed string.
 */
package story.model

import com.google.gson.annotations.SerializedName

data class AdviceEntity (
    @SerializedName("label")
    var label: String?,
    @SerializedName("price")
    var price: Float?,
    @SerializedName("targetPrice")
    var targetPrice: Float?,
    @SerializedName("currency")
    var currency: String?,
    @SerializedName("limitPrice")
    var limitPrice: Float?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("subscriptionDate")
    var subscriptionDate: String?
)
