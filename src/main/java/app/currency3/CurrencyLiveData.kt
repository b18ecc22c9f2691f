/*
 * Bundles a loading flag, an optional currency list and an error text into one state value.
 */
package app.currency3

import currency.CurrencyItemModel as CurrencyItem

data class CurrencyLiveData(
    val isLoading: Boolean = false,
    val currencies: List<CurrencyItem>? = null,
    val error: String = ""
)
