/*
 * Supplies fixed instrument key lists, grouped by raw-material category and by listing market,
 * plus field-name lists and comma-separated id strings for quote requests. Each call builds its
 * list fresh. The CSV builders join the lists with commas in a fixed order. The lookup functions
 * go the other way, scanning the same lists to map one key back to a category or market label.
 * buildQuoteBody combines the quote fields and extra codes with the caller's codes into one
 * request body.
 */
package app.util

import android.text.TextUtils
import app.market.ListingMarket
import app.rawmaterial.ui.RawMaterialFilter
import com.welrenia.android.quotation.index.data.model.QuoteJsonBody

// Instrument keys and field names used to build quote requests.

fun getMetalKeys(): List<String> {
    return listOf("274234-212-333", "274720-148-333", "274706-176-1", "1498719-212-333", "274601-212-333", "10930894-212-333", "274603-212-333", "287659-176-333", "287642-148-333", "274607-212-333", "274604-212-333", "274605-212-333", "47884743-212-333")
}

fun getGoldKeys(): List<String> {
    return listOf("274702-148-333", "274701-176-1", "282051-148-1", "281720-176-333", "281719-178-333", "283199-178-333", "281624-148-333", "281383-148-1", "282449-176-333", "281387-178-1", "282299-178-1", "281773-178-333", "281774-178-333")
}

fun getCerealKeys(): List<String> {
    return listOf("11253669-375-814", "11293293-375-814", "274220-396-814", "48614850-375-814", "4932474-396-814", "111041907-1731-333", "1654916-1733-333", "1784679-135-333", "274202-1739-333", "274203-1733-333", "274213-1731-333", "274222-1731-333", "274223-1731-333", "274224-1731-333", "274227-1733-333", "3948758-810-333", "422798-1739-333", "51900140-1739-333", "58194383-1739-333", "943744-1731-333")
}

fun getOtherKeys(): List<String> {
    return listOf("274206-1733-333", "274212-1739-333", "48343386-1731-333", "48343360-1731-333", "274225-1731-333", "1633561-396-814")
}

fun getEnergyKeys(): List<String> {
    return listOf("19838803-1083-333", "274207-801-333", "2412314-801-333", "13782479-801-333", "2503718-801-333", "2503709-801-333", "1444825-1733-333", "2046721-1731-333", "40856779-1733-814", "110041889-1733-333", "53576641-1733-333", "2590857-801-333", "2088104-801-814", "50417969-375-814", "26876730-1733-333", "2379835-1733-333")
}

fun getParisKeys(): List<String> {
    return listOf("998033-1594-814", "4494936-1594-814", "2021088-1594-814", "12724730-1594-814", "2021097-1594-814", "97431-1594-814", "2021101-1594-814", "2021100-1594-814", "23894620-1594-814", "26106728-1594-814", "97432-1594-814", "2021111-1594-814", "2688886-1594-814")
}

fun getUnitedStateKeys(): List<String> {
    return listOf("998313-310-333", "998356-1135-333", "985336-1135-333")
}

fun getEuropeKeys(): List<String> {
    return listOf("998032-830-814", "998185-222-402", "846480-353-814", "1603325-3522-814", "998683-1058-814", "998089-4-1", "998211-1599-814", "998690-1597-814", "395702-1598-814")
}

fun getWorldKeys(): List<String> {
    return listOf("998407-3127-534")
}

/**
 * Joins the Paris, United States, Europe and world keys, in that order, into one comma-separated
 * string with no trailing comma.
 */
fun getAllIdsCsv(): String {
    var ids = ""
    for (key in getParisKeys()) {
        // Only this first loop checks for emptiness, and the later loops always prepend a comma.
        // For example, Paris keys a,b followed by United States key c give "a,b,c".
        if (!TextUtils.isEmpty(ids)) {
            ids = ids + ','
        }
        ids = ids + key
    }
    for (key in getUnitedStateKeys()) {
        ids = ids + ',' + key
    }
    for (key in getEuropeKeys()) {
        ids = ids + ',' + key
    }
    for (key in getWorldKeys()) {
        ids = ids + ',' + key
    }
    return ids
}

fun getDefaultIdsCsv(): String {
    // A fixed comma-separated list of plain numeric codes, unlike the dash-separated keys above.
    return "13,1058,5493,6921,6920,4,788,235,2705,2706,2932,2933,310,6809,6808,1599,1597,1598,1594,38,6,51,25,396,375,149,148,801,1083,212,361,67,1135,8,65,176,44"
}

fun getSummaryFields(): List<String> {
    return listOf("M_NAME", "DISPLAY_NAME", "LVAL_NORM", "NC2_PR_NORM", "CAPEX_RATIO", "ISIN", "MIC", "M_SYMB")
}

/**
 * Returns the same names as getSummaryFields, and these are the fields buildQuoteBody requests.
 */
fun getQuoteFields(): List<String> {
    return listOf("M_NAME", "DISPLAY_NAME", "LVAL_NORM", "NC2_PR_NORM", "CAPEX_RATIO", "ISIN", "MIC", "M_SYMB")
}

/**
 * Sent by buildQuoteBody alongside the caller's codes.
 */
fun getExtraCodes(): List<Int> {
    return listOf(25, 6808, 6809)
}

// When descending, sorts by change percentage; otherwise alphabetically by display name.
fun buildQuoteBody(srdCode: List<Int>, descending: Boolean): QuoteJsonBody {
    // Arguments follow QuoteJsonBody's constructor order: "EQU", 1000, sort field, field list,
    // sort direction, extra codes, then srdCode. With descending=true it sorts on NC2_PR_NORM
    // desc, and with false on DISPLAY_NAME asc.
    return QuoteJsonBody("EQU", 1000, if (descending) "NC2_PR_NORM" else "DISPLAY_NAME", getQuoteFields(), if (descending) "desc" else "asc", getExtraCodes(), srdCode)
}

fun getFullFields(): List<String> {
    return listOf("ISIN", "M_NAME", "DISPLAY_NAME", "MIC", "M_SYMB", "M_CUR", "HIGH", "LOW", "OPEN", "CLOSE_ADJ_NORM", "NC2_PR_NORM", "LVAL_NORM", "I_TRADE", "CAPEX_RATIO", "VOL", "INSTRSTATUS", "W_PERF_PR", "W_PERF_PR_4", "YTD_PERF_PR", "W_PERF_PR_52", "Y_PERF_PR_3", "Y_PERF_PR_5", "ST_ASK_1", "ST_ASK_QTY_1", "ST_BID_1", "ST_BID_QTY_1", "ND_ASK_2", "ND_ASK_QTY_2", "ND_BID_2", "ND_BID_QTY_2", "RD_ASK_3", "RD_ASK_QTY_3", "RD_BID_3", "RD_BID_QTY_3", "TH_ASK_4", "TH_ASK_QTY_4", "TH_BID_4", "TH_BID_QTY_4", "TH_ASK_5", "TH_ASK_QTY_5", "TH_BID_5", "TH_BID_QTY_5", "SC_GROUPED")
}

fun getTickerFields(): List<String> {
    return listOf("ISIN", "MIC", "M_SYMB", "DISPLAY_NAME", "SC_GROUPED", "LVAL_NORM")
}

/**
 * Unlike the other field lists, this one asks for 1D_CAPEX_RATIO rather than CAPEX_RATIO.
 */
fun getChartFields(): List<String> {
    return listOf("M_NAME", "LVAL_NORM", "NC2_PR_NORM", "OPEN", "HIGH", "LOW", "1D_CAPEX_RATIO", "CLOSE_ADJ_NORM", "VOL")
}

/**
 * Builds a comma-separated string from the key list that the filter selects. Each single-category
 * branch adds a comma only once ids is non-empty, so a two-key list a,b yields "a,b".
 */
fun getIdsByFilter(filter: RawMaterialFilter): String {
    var ids = ""
    when (filter) {
        RawMaterialFilter.GOLD -> {
            for (key in getGoldKeys()) {
                if (ids.length > 0) {
                    ids = ids + ','
                }
                ids = ids + key
            }
        }
        RawMaterialFilter.ENERGIES -> {
            for (key in getEnergyKeys()) {
                if (ids.length > 0) {
                    ids = ids + ','
                }
                ids = ids + key
            }
        }
        RawMaterialFilter.METAL -> {
            for (key in getMetalKeys()) {
                if (ids.length > 0) {
                    ids = ids + ','
                }
                ids = ids + key
            }
        }
        RawMaterialFilter.CEREAL -> {
            for (key in getCerealKeys()) {
                if (ids.length > 0) {
                    ids = ids + ','
                }
                ids = ids + key
            }
        }
        RawMaterialFilter.OTHER -> {
            for (key in getOtherKeys()) {
                if (ids.length > 0) {
                    ids = ids + ','
                }
                ids = ids + key
            }
        }
        RawMaterialFilter.ALL -> {
            // For ALL, energies go first and carry the empty check. Gold, metal, cereal and other
            // follow, each key with an unconditional leading comma.
            for (key in getEnergyKeys()) {
                if (ids.length > 0) {
                    ids = ids + ','
                }
                ids = ids + key
            }
            for (key in getGoldKeys()) {
                ids = ids + ',' + key
            }
            for (key in getMetalKeys()) {
                ids = ids + ',' + key
            }
            for (key in getCerealKeys()) {
                ids = ids + ',' + key
            }
            for (key in getOtherKeys()) {
                ids = ids + ',' + key
            }
        }
        else -> {
        }
    }
    if (ids.length > 0) {
        ids = ids.substring(0, ids.length)
    }
    // Any filter value not handled above leaves ids empty, so the result is an empty string.
    return ids
}

/**
 * Scans the energy, gold, metal, cereal and other lists in that order and returns the label of the
 * first list with an exact match. An unknown or empty key returns an empty string.
 */
fun getFilterForKey(keyIds: String): String {
    for (key in getEnergyKeys()) {
        if (key == keyIds) {
            return RawMaterialFilter.ENERGIES.label
        }
    }
    for (key in getGoldKeys()) {
        if (key == keyIds) {
            return RawMaterialFilter.GOLD.label
        }
    }
    for (key in getMetalKeys()) {
        if (key == keyIds) {
            return RawMaterialFilter.METAL.label
        }
    }
    for (key in getCerealKeys()) {
        if (key == keyIds) {
            return RawMaterialFilter.CEREAL.label
        }
    }
    for (key in getOtherKeys()) {
        if (key == keyIds) {
            return RawMaterialFilter.OTHER.label
        }
    }
    return ""
}

/**
 * Checks the Paris, United States and Europe lists in order, then the world key. Returns the
 * matching market label, or the NONE label when nothing matches.
 */
fun getListingMarket(listingKey: String): String {
    for (key in getParisKeys()) {
        if (listingKey == key) {
            return ListingMarket.PARIS.label
        }
    }
    for (key in getUnitedStateKeys()) {
        if (listingKey == key) {
            return ListingMarket.UNITED_STATE.label
        }
    }
    for (key in getEuropeKeys()) {
        if (listingKey == key) {
            return ListingMarket.EUROPE.label
        }
    }
    // Only index 0 of the world list is compared, which covers the list while it holds one key.
    return if (getWorldKeys()[0] == listingKey) ListingMarket.WORLD.label else ListingMarket.NONE.label
}

fun getIdsForLabel(label: String): String {
    // The match is exact and case-sensitive, so any other label, including an empty one, gets the
    // second list.
    if (label == "Euro") {
        return "946681-148-333,946684-148-402,897789-148-1,946686-148-534,946690-148-184,946687-148-88,946836-148-272,946867-148-662,946692-148-864,946843-148-470,946870-148-846,946884-148-20,946689-148-686"
    }
    return "968984-149-814,275321-148-402,275000-148-1,275023-148-534,275027-148-184,275274-148-88,275031-148-272,275030-148-662,275029-148-864,275126-148-470,275129-148-846,275127-148-20,611107-149-686"
}

fun getFeaturedIds(): String {
    // Reuses keys from the other lists: the first Paris key, two United States keys, the world key
    // and one energy key.
    return "998033-1594-814,998313-310-333,998356-1135-333,998407-3127-534,274207-801-333"
}
