/*
 * Holds the user nested in AlertPulse, with its id and email.
 */
package alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserAlertPulse(
    @SerializedName("id")
    val id: String,
    @SerializedName("email")
    val email: String
)
