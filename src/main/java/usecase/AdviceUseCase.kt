/*
 * Forwards an advice id unchanged to AdviceStoryRepository and returns its IndexQuote as a Single.
 */
package usecase

import app.market.IndexQuote
import app.story.repository.AdviceStoryRepository
import io.reactivex.Single

class AdviceUseCase(private val adviceStoryRepository: AdviceStoryRepository) {

    fun getAdvice(id: String): Single<IndexQuote> {
        return adviceStoryRepository.getIndexQuote(id)
    }
}
