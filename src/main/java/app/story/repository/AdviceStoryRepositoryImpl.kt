/*
 * Fetches one index quote by listing id through a blocking Retrofit call wrapped in an RxJava
 * Single, and converts the first returned index entity with a converter that lives as long as the
 * repository. An unsuccessful response, a missing body or an empty entity list ends the Single
 * with a generic exception. Exceptions thrown by the call or the converter are passed to onError
 * instead of escaping.
 */
package app.story.repository

import app.market.IndexQuote
import app.util.getSummaryFields
import com.welrenia.android.quotation.index.data.model.IndexWebfgResponseEntity
import com.welrenia.android.story.data.api.AdviceStoryApi
import io.reactivex.Single
import app.quotation.index.IndexQuoteRepository.IndexConverter as IndexWebfgMapper

class AdviceStoryRepositoryImpl(private val adviceStoryApi: AdviceStoryApi) :
    AdviceStoryRepository {

    private val converter = IndexWebfgMapper()

    override fun getIndexQuote(id: String): Single<IndexQuote> =
        Single.create { emitter ->

            try {
                // execute() runs synchronously on the thread that subscribes, so callers need to
                // subscribe on a background scheduler, and each subscription repeats the request.
                val response: retrofit2.Response<IndexWebfgResponseEntity> = adviceStoryApi.getIndex(
                    code = id,
                    keytype = "LISTING_ID",
                    fields = getSummaryFields()
                ).execute()

                if (response != null &&
                    response.isSuccessful &&
                    response.body() != null
                ) {
                    if (response.body() != null) {
                        // Only element 0 is converted. Any further entities in the body are
                        // ignored.
                        if (response.body()!!.indexEntity.isNotEmpty()) {
                            emitter.onSuccess(
                                converter.convert(
                                    response.body()!!.indexEntity.get(0)
                                )
                            )
                        } else {
                            emitter.onError(
                                Exception("Erreur à lors de la création.")
                            )
                        }
                    } else {
                        emitter.onError(
                            Exception("Erreur à lors de la création.")
                        )
                    }
                } else {
                    emitter.onError(
                        Exception("Erreur à lors de la création.")
                    )
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
}
