/*
 * Gson model of a portfolio: its currency, name and key, and whether it is the default one.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class PortfolioEntity(

    @SerializedName("currency")
    var currency: String,
    @SerializedName("defaultPortfolio")
    var defaultPortfolio: Boolean,
    @SerializedName("name")
    var name: String,
    @SerializedName("portfolioKey")
    var portfolioKey: String
)
