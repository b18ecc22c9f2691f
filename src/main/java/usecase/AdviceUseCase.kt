package usecase

import app.market.IndexQuote
import io.reactivex.z_2

class AdviceUseCase(private val adviceStoryRepository: AdviceStoryRepository) {

    /**
     * Passes the id straight to the repository, with no mapping or scheduling.
     */
    fun getAdvice(id: String): z_2<IndexQuote> {
        return adviceStoryRepository.getAdviceStory(id)
    }
}
