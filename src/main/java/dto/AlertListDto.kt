/*
 * Wrapper of the alerts array; a missing key leaves alerts null.
 */
package dto

import com.google.gson.annotations.SerializedName

data class AlertListDto(
    @SerializedName("alerts") val alerts: List<AlertDto>?
)
