package app.market.top

import com.google.gson.annotations.SerializedName

/**
 * The "v" value of the DIVIDEND quote field.
 */
data class DividendEntry(@SerializedName("v") val value: Double?)
