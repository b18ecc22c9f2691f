/*
 * Gson model of one open position in a portfolio: each property is filled from the JSON key in its
 * @SerializedName, and the Kotlin names shorten or drop the key suffixes (LocalCCY, PortfolioCCY,
 * OpenPosition). Every property is nullable, so a key missing from the reply leaves null rather
 * than failing, and readers must handle null for each value. The hand-written toString replaces
 * only the generated one; equals, hashCode and copy still cover all properties.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

data class CombinedPositionDetail(
        @SerializedName("buyExchangeRate_LocalCCY_PortfolioCCY_OpenPosition")
        val buyExchangeRate: Double?,
        @SerializedName("buyFees_LocalCCY_OpenPosition")
        val buyFeesLocal: Double?,
        @SerializedName("buyFees_PortfolioCCY_OpenPosition")
        val buyFeesPortfolio: Double?,
        @SerializedName("buyPrice_LocalCCY_OpenPosition")
        val buyPrice: Double?,
        @SerializedName("change_1D_PortfolioCCY_OpenPosition")
        val change1D: Double?,
        @SerializedName("change_SinceInception_PortfolioCCY_OpenPosition")
        val changeSinceInception: Double?,
        @SerializedName("changeWithFees_SinceInception_LocalCCY_OpenPosition")
        val changeWithFeesSinceInceptionLocal: Double?,
        @SerializedName("changeWithFees_SinceInception_PortfolioCCY_OpenPosition")
        val changeWithFeesSinceInceptionPortfolio: Double?,
        @SerializedName("instrumentKey")
        val instrumentKey: String?,
        @SerializedName("lastValue_LocalCCY_OpenPosition")
        val lastValueLocal: Double?,
        @SerializedName("lastValue_PortfolioCCY_OpenPosition")
        val lastValuePortfolio: Double?,
        @SerializedName("name_OpenPosition")
        val nameOpenPosition: String?,
        @SerializedName("performance_1D_PortfolioCCY_OpenPosition")
        val performance1D: Double?,
        @SerializedName("performance_SinceInception_LocalCCY_OpenPosition")
        val performanceSinceInceptionLocal: Double?,
        @SerializedName("performanceWithFees_SinceInception_PortfolioCCY_OpenPosition")
        val performanceWithFeesSinceInceptionPortfolio: Double?,
        @SerializedName("purchaseValue_LocalCCY_OpenPosition")
        val purchaseValueLocal: Double?,
        @SerializedName("purchaseValue_PortfolioCCY_OpenPosition")
        val purchaseValuePortfolio: Double?,
        @SerializedName("securityLastChange_LocalCCY")
        val securityLastChange: Double?,
        @SerializedName("securityLastPerformance_LocalCCY")
        val securityLastPerformance: Double?,
        @SerializedName("securityPrice_LocalCCY")
        val securityPrice: Double?,
        @SerializedName("securityShares_OpenPosition")
        val securityShares: Double?,
        @SerializedName("value_1D_PortfolioCCY_OpenPosition")
        val value1D: Double?,
        @SerializedName("weightingInPortfolio_OpenPosition")
        val weightingInPortfolio: Double?
) {
    // Written by hand, so a new property shows up in logs only if it is added here too. The output
    // starts with CombineSameAssetsMode and uses long labels that match neither the property names
    // nor the JSON keys; for example, lastValuePortfolio prints as
    // lastValuePortfolioCCYOpenPosition=, and a null property prints as null.
    override fun toString(): String {
        return "CombineSameAssetsMode(buyExchangeRateLocalCCYPortfolioCCYOpenPosition=$buyExchangeRate, buyFeesLocalCCYOpenPosition=$buyFeesLocal, buyFeesPortfolioCCYOpenPosition=$buyFeesPortfolio, buyPriceLocalCCYOpenPosition=$buyPrice, change1DPortfolioCCYOpenPosition=$change1D, changeSinceInceptionPortfolioCCYOpenPosition=$changeSinceInception, changeWithFeesSinceInceptionLocalCCYOpenPosition=$changeWithFeesSinceInceptionLocal, changeWithFeesSinceInceptionPortfolioCCYOpenPosition=$changeWithFeesSinceInceptionPortfolio, instrumentKey=$instrumentKey, lastValueLocalCCYOpenPosition=$lastValueLocal, lastValuePortfolioCCYOpenPosition=$lastValuePortfolio, nameOpenPosition=$nameOpenPosition, performance1DPortfolioCCYOpenPosition=$performance1D, performanceSinceInceptionLocalCCYOpenPosition=$performanceSinceInceptionLocal, performanceWithFeesSinceInceptionPortfolioCCYOpenPosition=$performanceWithFeesSinceInceptionPortfolio, purchaseValueLocalCCYOpenPosition=$purchaseValueLocal, purchaseValuePortfolioCCYOpenPosition=$purchaseValuePortfolio, securityLastChangeLocalCCY=$securityLastChange, securityLastPerformanceLocalCCY=$securityLastPerformance, securityPriceLocalCCY=$securityPrice, securitySharesOpenPosition=$securityShares, value1DPortfolioCCYOpenPosition=$value1D, weightingInPortfolioOpenPosition=$weightingInPortfolio)"
    }
}
