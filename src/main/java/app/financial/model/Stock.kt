/*
 * Holds one stock listing parsed by Gson: nested Codes plus string identifiers and exchange
 * details. Only srdeligible and tradingmarket are public. srdeligible is kept as text, not a
 * boolean, so callers must compare strings.
 */
package app.financial.model

import com.google.gson.annotations.SerializedName

data class Stock(
    @SerializedName("codes") private val codes: Codes?,
    @SerializedName("id") private val id: String?,
    @SerializedName("isincode") private val isincode: String?,
    @SerializedName("mnemocode") private val mnemocode: String?,
    @SerializedName("srdeligible") val srdeligible: String?,
    @SerializedName("stockexchangecountry") private val stockexchangecountry: String?,
    @SerializedName("stockexchangelocation") private val stockexchangelocation: String?,
    @SerializedName("stockexchangelocationcode") private val stockexchangelocationcode: String?,
    @SerializedName("tradingmarket") val tradingmarket: String?
)
