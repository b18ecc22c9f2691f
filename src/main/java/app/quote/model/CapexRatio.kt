package app.quote.model

import com.google.gson.annotations.SerializedName

/**
 * The "v" value of the CAPEX_RATIO quote field.
 */
data class CapexRatio(@SerializedName("v") val value: Double?)
