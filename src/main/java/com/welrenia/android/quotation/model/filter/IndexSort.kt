package com.welrenia.android.quotation.model.filter

/**
 * Only three modes or filters to sort quotations
 *
 * @property REGION Sort quotations by region
 * @property NAME Sort quotations by name
 * @property VARIATION Sort quotations by variation
 */
enum class IndexSort (val label: String) {
    /**
     * Each label is a French text; the entry names identify the mode.
     */
    REGION("Par région"),
    NAME("De A à Z"),
    VARIATION("Par variation")
}
