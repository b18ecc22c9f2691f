/*
 * Declares one lookup by instrument id, answered as an RxJava Single that emits one IndexQuote or
 * an error.
 */
package app.story.repository

import app.market.IndexQuote
import io.reactivex.Single

/**
 * The live quote of the instrument an advice is about.
 */
interface AdviceStoryRepository {
    fun getIndexQuote(id: String): Single<IndexQuote>
}
