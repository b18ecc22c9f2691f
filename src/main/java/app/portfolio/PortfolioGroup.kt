/*
 * Groups closed, open and overall position figures with inception data for Gson. The inception
 * date stays an unparsed String and the day count an Int.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

data class PortfolioGroup(
    @SerializedName("closedPositions")
    val closedPositions: ClosedPositions?,
    @SerializedName("openPositions")
    val openPositions: OpenPositions?,
    @SerializedName("overallPositions")
    val overallPositions: OverallPositions?,
    @SerializedName("portfolio_Days_SinceInception")
    val portfolioDaysSinceInception: Int?,
    @SerializedName("portfolio_SinceInception_Date")
    val portfolioSinceInceptionDate: String?
)
