package app.quote.model

import com.google.gson.annotations.SerializedName

/**
 * The "v" value of the VOL quote field.
 */
data class Volume(@SerializedName("v") val value: Double?)
