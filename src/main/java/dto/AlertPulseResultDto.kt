package dto

import com.google.gson.annotations.SerializedName

/** The alert the server created. */
data class AlertPulseResultDto(
    @SerializedName("id") val id: String?
)
