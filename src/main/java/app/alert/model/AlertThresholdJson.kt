/*
 * Gson-mapped threshold nested in an alert: type string plus float value.
 */
package app.alert.model

import com.google.gson.annotations.SerializedName

data class AlertThresholdJson(
    @SerializedName("type")
    val type:String,
    @SerializedName("value")
    val value:Float,
)
