/*
 * Fetches raw-material categories for listing ids as a Single and converts each non-null category
 * with the QuoteMapper from quote.mapping. The HTTP call is made synchronously inside
 * Single.create, so the subscriber's scheduler decides which thread blocks.
 */
package rawmaterial

import app.rawmaterials.RawMaterialsAnswer
import app.rawmaterials2.RawMaterialsModel
import app.service.ArticleService2
import app.util.getSummaryFields
import com.welrenia.android.rawmaterial.data.api.RawMaterialsApi
import io.reactivex.Single
import quote.mapping.QuoteMapper
import retrofit2.Call
import retrofit2.Response

class RawMaterialRepositoryImpl(private val rawMaterialsApi: RawMaterialsApi) : ArticleService2 {
    private val converter = QuoteMapper()

    override fun fetchArticles(listingIds: String): Single<List<RawMaterialsModel>> {
        return Single.create { emitter ->
            try {
                val call: Call<RawMaterialsAnswer> = rawMaterialsApi.getRawMaterial(listingIds, "LISTING_ID", getSummaryFields())
                // execute blocks until the response arrives. Network failures throw here and reach
                // the catch below, which passes them to onError.
                val response: Response<RawMaterialsAnswer>? = call.execute()

                if (response != null && response.isSuccessful && response.body() != null) {
                    response.body()?.let {
                        // Null categories become an empty list and null entries are dropped, so
                        // categories [a, null, b] yields two models.
                        emitter.onSuccess(it.categories.orEmpty().filterNotNull().map { converter.convert(it) })
                    } ?: emitter.onError(Exception("Une erreur est apparue"))
                } else {
                    emitter.onError(Exception("Une erreur est apparue"))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }
}
