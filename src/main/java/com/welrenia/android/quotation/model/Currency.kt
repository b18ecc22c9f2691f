package com.welrenia.android.quotation.model

/**
 * label is the display symbol; codes without a symbol reuse the code itself.
 */
enum class Currency(val label:String) {
    EUR("€"),
    USD("$"),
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
