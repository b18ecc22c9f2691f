/*
 * Describes one instrument entry of a JSON portfolio payload read by Gson. Gson matches each
 * property to the key in its SerializedName annotation, not to the Kotlin name, so renaming a
 * property leaves parsing alone but editing an annotation string changes which key is read. An
 * InstrumentsGroup holds a list of these, and each Instrument nests its open positions as
 * OpenPosition objects, so data flows from group to instrument to position. Nothing is computed,
 * checked or converted here: prices, changes and performance figures arrive as the feed sends
 * them, and dates stay raw strings for the reader to parse.
 */
package app.portfolio

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson fills fields by reflection without Kotlin's null checks,
 * so a key absent from the JSON leaves null and each field must be null-checked on use. Prices
 * exist for the current point and for 1D, 1W, 4W and SinceInception, each with its own date string
 * and a LocalCCY and a PortfolioCCY value, while Change and Performance pairs exist only for those
 * four periods. closedPositions elements are untyped, so they arrive as Gson's generic maps,
 * lists, doubles, strings or booleans. securityPriceDly and securityPriceGen are Int, so a
 * fractional number under those keys makes parsing fail.
 */
data class Instrument(
    @SerializedName("closedPositions")
    val closedPositions: List<Any?>?,
    @SerializedName("instrumentKey")
    val instrumentKey: String?,
    @SerializedName("instrumentRestKey")
    val instrumentRestKey: String?,
    @SerializedName("openPositions")
    val openPositions: List<OpenPosition?>?,
    @SerializedName("originalTitle")
    val originalTitle: String?,
    @SerializedName("otherAsset")
    val otherAsset: Boolean?,
    @SerializedName("security_1D_Change_LocalCCY")
    val security1DChangeLocalCCY: Double?,
    @SerializedName("security_1D_Change_PortfolioCCY")
    val security1DChangePortfolioCCY: Double?,
    @SerializedName("security_1D_Performance_LocalCCY")
    val security1DPerformanceLocalCCY: Double?,
    @SerializedName("security_1D_Performance_PortfolioCCY")
    val security1DPerformancePortfolioCCY: Double?,
    @SerializedName("security_1W_Change_LocalCCY")
    val security1WChangeLocalCCY: Double?,
    @SerializedName("security_1W_Change_PortfolioCCY")
    val security1WChangePortfolioCCY: Double?,
    @SerializedName("security_1W_Performance_LocalCCY")
    val security1WPerformanceLocalCCY: Double?,
    @SerializedName("security_1W_Performance_PortfolioCCY")
    val security1WPerformancePortfolioCCY: Double?,
    @SerializedName("security_4W_Change_LocalCCY")
    val security4WChangeLocalCCY: Double?,
    @SerializedName("security_4W_Change_PortfolioCCY")
    val security4WChangePortfolioCCY: Double?,
    @SerializedName("security_4W_Performance_LocalCCY")
    val security4WPerformanceLocalCCY: Double?,
    @SerializedName("security_4W_Performance_PortfolioCCY")
    val security4WPerformancePortfolioCCY: Double?,
    @SerializedName("securityCode")
    val securityCode: String?,
    @SerializedName("securityCurrency")
    val securityCurrency: String?,
    @SerializedName("securityGeographicalArea")
    val securityGeographicalArea: String?,
    @SerializedName("securityIsin")
    val securityIsin: String?,
    @SerializedName("securityName")
    val securityName: String?,
    @SerializedName("securityPrice_1D_Date")
    val securityPrice1DDate: String?,
    @SerializedName("securityPrice_1D_LocalCCY")
    val securityPrice1DLocalCCY: Double?,
    @SerializedName("securityPrice_1D_PortfolioCCY")
    val securityPrice1DPortfolioCCY: Double?,
    @SerializedName("securityPrice_1W_Date")
    val securityPrice1WDate: String?,
    @SerializedName("securityPrice_1W_LocalCCY")
    val securityPrice1WLocalCCY: Double?,
    @SerializedName("securityPrice_1W_PortfolioCCY")
    val securityPrice1WPortfolioCCY: Double?,
    @SerializedName("securityPrice_4W_Date")
    val securityPrice4WDate: String?,
    @SerializedName("securityPrice_4W_LocalCCY")
    val securityPrice4WLocalCCY: Double?,
    @SerializedName("securityPrice_4W_PortfolioCCY")
    val securityPrice4WPortfolioCCY: Double?,
    @SerializedName("securityPrice_Date")
    val securityPriceDate: String?,
    @SerializedName("securityPrice_Dly")
    val securityPriceDly: Int?,
    @SerializedName("securityPrice_Gen")
    val securityPriceGen: Int?,
    @SerializedName("securityPrice_LocalCCY")
    val securityPriceLocalCCY: Double?,
    @SerializedName("securityPrice_PortfolioCCY")
    val securityPricePortfolioCCY: Double?,
    @SerializedName("securityPrice_SinceInception_Date")
    val securityPriceSinceInceptionDate: String?,
    @SerializedName("securityPrice_SinceInception_LocalCCY")
    val securityPriceSinceInceptionLocalCCY: Double?,
    @SerializedName("securityPrice_SinceInception_PortfolioCCY")
    val securityPriceSinceInceptionPortfolioCCY: Double?,
    @SerializedName("securitySector")
    val securitySector: String?,
    @SerializedName("security_SinceInception_Change_LocalCCY")
    val securitySinceInceptionChangeLocalCCY: Double?,
    @SerializedName("security_SinceInception_Change_PortfolioCCY")
    val securitySinceInceptionChangePortfolioCCY: Double?,
    @SerializedName("security_SinceInception_Performance_LocalCCY")
    val securitySinceInceptionPerformanceLocalCCY: Double?,
    @SerializedName("security_SinceInception_Performance_PortfolioCCY")
    val securitySinceInceptionPerformancePortfolioCCY: Double?,
    @SerializedName("securityType")
    val securityType: String?,
    @SerializedName("title")
    val title: String?,
)
