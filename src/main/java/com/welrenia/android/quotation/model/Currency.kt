/*
 * Currencies, each with a display label. Gson maps JSON strings to constants by name.
 */
package com.welrenia.android.quotation.model

import com.google.gson.annotations.SerializedName

enum class Currency(val label:String) {
    EUR("€"),
    USD("$"),
    /**
     * Gson writes this constant as GBP and reads both GBP and GPB into it.
     */
    @SerializedName(value = "GBP", alternate = ["GPB"])
    GPB("£"),
    GBX("GBX"),
    JPY("¥"),
    CHF("CHF"),
    CAD("CAD"),
    AUD("AUD"),
    DKK("DKK"),
    NOK("NOK"),
    SEK("SEK"),
    HDK("HDK"),
    SDG("SDG"),
    ZAR("ZAR"),
    NZD("NZD")
}
