/*
 * Gson container that pairs per-instrument-group results with the portfolio-wide group; either
 * part may be null.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

data class PerformanceCalculations(
    @SerializedName("instrumentsGroup")
    val instrumentsGroup: List<InstrumentsGroup>?,
    @SerializedName("portfolioGroup")
    val portfolioGroup: PortfolioGroup?
)
