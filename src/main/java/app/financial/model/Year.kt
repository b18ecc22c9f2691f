/*
 * Holds one year's activity type and description; the items profile string is private.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Year(
    @SerializedName("activity_type") val activityType: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("items_profile") private val itemsProfile: String?
)
