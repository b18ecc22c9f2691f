/*
 * Gson fills portfolios; an absent key leaves it null despite the non-null type.
 */
package app.remote.model

import com.google.gson.annotations.SerializedName

data class PortfoliosResponse(
    @SerializedName("portfolios")
    val portfolios: List<PortfolioEntity>
)
