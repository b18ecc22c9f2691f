/*
 * Passes a label straight to the item source and returns its currencies unchanged, with no caching
 * or mapping.
 */
package app.currency

import app.source.ItemSource
import currency.model.CurrencyModel
import io.reactivex.Single

class CurrencyLabelUseCase(private val source: ItemSource<CurrencyModel>) {

    fun fetchCurrencies(label: String): Single<List<CurrencyModel>> {
        return source.fetchItems(label)
    }
}
