package app.quote.model

import com.google.gson.annotations.SerializedName

/**
 * The "v" value of the DISPLAY_NAME quote field.
 */
data class DisplayName(@SerializedName("v") val value: String?)
