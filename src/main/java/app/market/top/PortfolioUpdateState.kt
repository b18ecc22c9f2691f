package app.market.top

import com.google.gson.annotations.SerializedName

/**
 * The "v" value of the M_CUR quote field.
 */
data class PortfolioUpdateState(@SerializedName("v") val value: String?)
