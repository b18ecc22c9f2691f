/*
 * Holds portfolio-wide figures for open positions as one flat Gson-mapped object of nullable
 * doubles, each bound to its JSON key by SerializedName, so a missing key reads as null and
 * nothing is derived here.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

/**
 * For 1D, 1W, 4W and SinceInception the object carries Change, Performance and Value, while the
 * unprefixed group carries Change and Performance with LastValue and PurchaseValue instead of
 * Value. The class does not check that these figures agree with one another, so any relation
 * between them must be worked out by the caller.
 */
data class OpenPositions(
    @SerializedName("portfolio_1D_Change_OpenPositions")
    val portfolio1DChangeOpenPositions: Double?,
    @SerializedName("portfolio_1D_Performance_OpenPositions")
    val portfolio1DPerformanceOpenPositions: Double?,
    @SerializedName("portfolio_1D_Value_OpenPositions")
    val portfolio1DValueOpenPositions: Double?,
    @SerializedName("portfolio_1W_Change_OpenPositions")
    val portfolio1WChangeOpenPositions: Double?,
    @SerializedName("portfolio_1W_Performance_OpenPositions")
    val portfolio1WPerformanceOpenPositions: Double?,
    @SerializedName("portfolio_1W_Value_OpenPositions")
    val portfolio1WValueOpenPositions: Double?,
    @SerializedName("portfolio_4W_Change_OpenPositions")
    val portfolio4WChangeOpenPositions: Double?,
    @SerializedName("portfolio_4W_Performance_OpenPositions")
    val portfolio4WPerformanceOpenPositions: Double?,
    @SerializedName("portfolio_4W_Value_OpenPositions")
    val portfolio4WValueOpenPositions: Double?,
    @SerializedName("portfolio_Change_OpenPositions")
    val portfolioChangeOpenPositions: Double?,
    @SerializedName("portfolio_LastValue_OpenPositions")
    val portfolioLastValueOpenPositions: Double?,
    @SerializedName("portfolio_Performance_OpenPositions")
    val portfolioPerformanceOpenPositions: Double?,
    @SerializedName("portfolio_PurchaseValue_OpenPositions")
    val portfolioPurchaseValueOpenPositions: Double?,
    @SerializedName("portfolio_SinceInception_Change_OpenPositions")
    val portfolioSinceInceptionChangeOpenPositions: Double?,
    @SerializedName("portfolio_SinceInception_Performance_OpenPositions")
    val portfolioSinceInceptionPerformanceOpenPositions: Double?,
    @SerializedName("portfolio_SinceInception_Value_OpenPositions")
    val portfolioSinceInceptionValueOpenPositions: Double?
)
