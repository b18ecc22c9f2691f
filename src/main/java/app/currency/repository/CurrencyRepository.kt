/*
 * Supplies currency items for a label by calling CurrencyApi synchronously inside a Single and
 * converting each returned category with RecordConverter. The request runs only when the Single is
 * subscribed, on the subscriber's thread. Every failure is routed to onError: an unsuccessful or
 * null response, a null body, or any thrown exception.
 */
package app.currency.repository

import app.convert.RecordConverter
import app.source.ItemSource
import app.util.getIdsForLabel
import app.util.getSummaryFields
import com.welrenia.android.currency.data.remote.api.CurrencyApi
import currency.model.CurrencyModel
import io.reactivex.Single

class CurrencyRepository(private val api: CurrencyApi) : ItemSource<CurrencyModel> {

    private val converter = RecordConverter()

    override fun fetchItems(label: String): Single<List<CurrencyModel>> {
        return Single.create { emitter ->
            try {
                // The ids are resolved from the label and sent with keytype LISTING_ID together
                // with the summary field list.
                val call = api.getCurrencies(
                    code = getIdsForLabel(label),
                    keytype = "LISTING_ID",
                    fields = getSummaryFields()
                )
                val response = call.execute()
                if (response != null && response.isSuccessful && response.body() != null) {
                    response.body()?.let{body ->
                        val list: MutableList<CurrencyModel> = mutableListOf()
                        // A null categories list gives a successful empty list, and null entries
                        // are skipped.
                        body.categories?.forEach {
                            if (it != null)
                                list.add(converter.convert(it))
                        }
                        emitter.onSuccess(list)
                    } ?: kotlin.run {
                        // This path is only reached if body() turns null between the check above
                        // and this read.
                        emitter.onError(Exception("Une erreur est apparue"))
                    }
                } else {
                    emitter.onError(Exception("Une erreur est apparue"))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

}
