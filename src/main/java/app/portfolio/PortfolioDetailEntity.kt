/*
 * Describes one portfolio as Gson reads it from JSON: cash balances, account totals with and
 * without fees, naming and display flags, and a nested PerformanceCalculations tree. Every
 * property is nullable, and each key matches its property name exactly.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

/**
 * Because links is typed List<Any?>, Gson fills it with generic values, such as maps for JSON
 * objects and Doubles for numbers, so callers must cast them.
 */
data class PortfolioDetailEntity(
    @SerializedName("cash")
    val cash: Double?,
    @SerializedName("cashAccount")
    val cashAccount: Double?,
    @SerializedName("cashAccountTotal")
    val cashAccountTotal: Double?,
    @SerializedName("cashFees")
    val cashFees: Double?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("defaultPortfolio")
    val defaultPortfolio: Boolean?,
    @SerializedName("links")
    val links: List<Any?>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("performanceCalculations")
    val performanceCalculations: PerformanceCalculations?,
    @SerializedName("portfolioKey")
    val portfolioKey: String?,
    @SerializedName("showSoldOut")
    val showSoldOut: Boolean?,
    @SerializedName("totalAccountPercent")
    val totalAccountPercent: Double?,
    @SerializedName("totalAccountPercentFees")
    val totalAccountPercentFees: Double?,
    @SerializedName("totalAccountPlusMinus")
    val totalAccountPlusMinus: Double?,
    @SerializedName("totalAccountPlusMinusFees")
    val totalAccountPlusMinusFees: Double?,
    @SerializedName("totalActualPrice")
    val totalActualPrice: Double?,
    @SerializedName("totalPaidFees")
    val totalPaidFees: Double?,
    @SerializedName("totalPaidPrice")
    val totalPaidPrice: Double?,
    @SerializedName("totalQuantity")
    val totalQuantity: Double?
)
