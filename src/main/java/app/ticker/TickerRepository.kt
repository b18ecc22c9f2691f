/*
 * Fetches the front-page ticker as a Single. fetchItems wraps a synchronous execute() call in
 * Single.create, so the network call runs on whichever scheduler subscribes. A failed status, a
 * null body or an empty indexEntity list ends in an error. Otherwise, indexEntity is converted
 * with IndexWebfgMapper and emitted. Exceptions thrown by the call or the conversion are caught
 * and passed to onError.
 */
package app.ticker

import app.feed.repository.FeedRepository
import app.index2.IndexWebfgMapper
import app.util.getFeaturedIds
import app.util.getSummaryFields
import com.welrenia.android.frontpage.ticker.data.remote.api.FrontPageTickerApi
import frontpage.FrontPageTicker
import io.reactivex.Single
import io.reactivex.SingleEmitter

class TickerRepository(private val frontPageTickerApi: FrontPageTickerApi) : FeedRepository {
    private val indexConverter = IndexWebfgMapper()

    override fun fetchItems() = Single.create<List<FrontPageTicker>> { emitter -> this@TickerRepository.subscribeTicker(emitter) }

    private fun subscribeTicker(emitter: SingleEmitter<List<FrontPageTicker>>) {
        try {
            // Requests the featured ids with the literal "LISTING_ID" and the summary field list,
            // and blocks until the response arrives.
            val response = frontPageTickerApi.getTicker(getFeaturedIds(), "LISTING_ID", getSummaryFields()).execute()

            if (!response.isSuccessful || response.body() == null)
                emitter.onError(Exception("Erreur à lors de la création."))
            else if (response.body() != null) {
                // An empty indexEntity list is reported as an error rather than an empty success.
                if (response.body()!!.indexEntity.isNotEmpty()) {
                    emitter.onSuccess(indexConverter.convert(response.body()!!.indexEntity))
                } else {
                    emitter.onError(Exception("Erreur à lors de la création."))
                }
            } else {
                emitter.onError(Exception("Erreur à lors de la création."))
            }
        } catch (e: Exception) {
            // Network and conversion failures both end the Single here instead of propagating out
            // of create.
            emitter.onError(e)
        }
    }

}
