package app.market.top

import com.google.gson.annotations.SerializedName

/**
 * The "v" value of the ANDISTR quote field.
 */
data class AndistrEntry(@SerializedName("v") val value: Double?)
