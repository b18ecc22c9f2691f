package app.quote.model

import com.google.gson.annotations.SerializedName

/**
 * The "v" value of the TUR quote field.
 */
data class Turnover(@SerializedName("v") val value: Double?)
