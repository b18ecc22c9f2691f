/*
 * Gson payload with a portfolio name and default flag, without currency.
 */
package app.portfolio2

import com.google.gson.annotations.SerializedName

data class UpdatePtfRequest(
    @SerializedName("defaultPortfolio")
    val defaultPortfolio: Boolean,
    @SerializedName("name")
    val name: String
)
