/*
 * Gson payload naming a portfolio and its default flag; currency is EUR unless the Kotlin caller
 * passes another.
 */
package app.portfolio2

import com.google.gson.annotations.SerializedName

data class CreatePtfRequest(
    @SerializedName("currency")
    val currency: String="EUR",
    @SerializedName("defaultPortfolio")
    val defaultPortfolio: Boolean,
    @SerializedName("name")
    val name: String
)
