/*
 * Gson maps an alert's JSON onto this: instrument id, nested threshold, notification strings,
 * expiration date kept as raw text.
 */
package app.alert.model

import com.google.gson.annotations.SerializedName

data class AlertJson(
    @SerializedName("instrumentId")
    val instrumentId: String,
    @SerializedName("threshold")
    val threshold: AlertThresholdJson,
    @SerializedName("notifications")
    val notifications:List<String>,
    @SerializedName("expirationDate")
    val expirationDate:String
)
