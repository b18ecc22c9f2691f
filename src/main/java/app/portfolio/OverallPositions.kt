/*
 * Holds portfolio-wide change, earnings and performance figures read from JSON by Gson. Each
 * SerializedName maps an underscored key onto a camel-case property, and every value is a nullable
 * Double, so missing keys stay null.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

data class OverallPositions(
    @SerializedName("portfolio_Change_1D")
    val portfolioChange1D: Double?,
    @SerializedName("portfolio_Change_1W")
    val portfolioChange1W: Double?,
    @SerializedName("portfolio_Change_4W")
    val portfolioChange4W: Double?,
    @SerializedName("portfolio_Change_OverallPositions")
    val portfolioChangeOverallPositions: Double?,
    @SerializedName("portfolio_Change_SinceInception")
    val portfolioChangeSinceInception: Double?,
    @SerializedName("portfolio_Earnings_OverallPositions")
    val portfolioEarningsOverallPositions: Double?,
    @SerializedName("portfolio_Performance_OverallPositions")
    val portfolioPerformanceOverallPositions: Double?
)
