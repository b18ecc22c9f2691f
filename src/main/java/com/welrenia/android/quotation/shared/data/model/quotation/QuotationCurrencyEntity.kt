/*
 * Currency codes that Gson reads from JSON strings, each carrying a short display label.
 */
package com.welrenia.android.quotation.shared.data.model.quotation

import com.google.gson.annotations.SerializedName

enum class QuotationCurrencyEntity(val label: String) {
    @SerializedName("EUR") EUR("€"),
    @SerializedName("USD") USD("$"),
    @SerializedName("GPB") GPB("£"),
    @SerializedName("GBX") GBX("GBX"),
    @SerializedName("JPY") JPY("¥"),
    @SerializedName("CHF") CHF("CHF"),
    @SerializedName("CAD") CAD("CAD"),
    @SerializedName("AUD") AUD("AUD"),
    @SerializedName("DKK") DKK("DKK"),
    @SerializedName("NOK") NOK("NOK"),
    @SerializedName("SEK") SEK("SEK"),
    @SerializedName("HDK") HDK("HDK"),
    @SerializedName("SDG") SDG("SDG"),
    @SerializedName("ZAR") ZAR("ZAR"),
    @SerializedName("NZD") NZD("NZD")
}
