/*
 * Holds one alert on an instrument as read from JSON by Gson. Each property is bound to its JSON
 * key through @SerializedName, so a Kotlin rename leaves the mapping intact. The nested user and
 * threshold objects become UserAlertPulse and ThresholdAlertPulse, and the timestamps stay raw
 * strings.
 */
package alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlertPulse(
    @SerializedName("id")
    val id: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("instrumentId")
    val instrumentId: String,
    @SerializedName("instrumentPath")
    val instrumentPath: String,
    @SerializedName("notifications")
    val notifications: List<String>,
    @SerializedName("webfgId")
    val webfgId: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("expirationDate")
    val expirationDate: String,
    @SerializedName("user")
    val user: UserAlertPulse,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("threshold")
    val threshold: ThresholdAlertPulse,
    @SerializedName("instrumentName")
    val instrumentName: String
)
