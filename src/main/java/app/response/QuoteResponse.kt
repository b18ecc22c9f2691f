/*
 * Maps three keyed JSON objects of a quote entry into nullable wrappers, each read from its own
 * keys.
 */
package app.response

import com.google.gson.annotations.SerializedName

/**
 * The "fields" of a quotes/_list entry as a list row reads them: the name, the last value with its
 * date, and the change in %.
 */
data class QuoteResponse(
    @SerializedName("M_NAME") val bid: Name?,
    @SerializedName("LVAL_NORM") val last: Last?,
    @SerializedName("NC2_PR_NORM") val variation: Variation?
) {
    data class Name(@SerializedName("v") val rate: String?)

    /**
     * Each part may be null on its own when its key is missing.
     */
    data class Last(@SerializedName("d") val label: String?, @SerializedName("v") val value: Double?)

    data class Variation(@SerializedName("v") val value: Double?)
}
