/*
 * Holds the threshold nested in AlertPulse, with its type, Float value and currency read by Gson.
 */
package alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThresholdAlertPulse(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: Float,
    @SerializedName("currency")
    val currency: String
)
