/*
 * Passes the key unchanged to PortfolioRepository.deletePortfolio; execute and deletePortfolio are
 * the same call and add no logic.
 */
package portfoliousecase

import io.reactivex.Single
import repository.PortfolioRepository

class DeletePortfolioUseCase(private val repository: PortfolioRepository) {

    fun deletePortfolio(key: String): Single<Any> = repository.deletePortfolio(key)

    fun execute(key: String): Single<Any> = deletePortfolio(key)
}
