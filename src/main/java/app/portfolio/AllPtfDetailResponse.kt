/*
 * Gson target for the all-portfolios reply: untyped links plus a list of PortfolioDetailEntity,
 * which toString labels portfolioDetailEntities.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

data class AllPtfDetailResponse (
        @SerializedName("links")
        val links: List<Any?>?,
        @SerializedName("portfolios")
        val portfolios: List<PortfolioDetailEntity>?
) {
    override fun toString(): String {
        return "AllPtfDetailResponse(links=$links, portfolioDetailEntities=$portfolios)"
    }
}
