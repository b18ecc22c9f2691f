/*
 * Two base currencies for the currency list, each carrying its display label.
 */
package com.welrenia.android.quotation.model.filter

/**
 * The base currency of the currency list; label is both the menu title and the key of the
 * currency ids (app.util.getIdsForLabel).
 */
enum class CurrencyFilter(val label: String) {
    EUR("Euro"),
    USD("Dollar")
}
