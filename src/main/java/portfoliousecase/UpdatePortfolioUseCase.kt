/*
 * Forwards the key and the request body unchanged to PortfolioRepository.updatePortfolio and emits
 * the header that call returns.
 */
package portfoliousecase

import app.portfolio2.PortfolioHeader
import app.portfolio2.UpdatePtfRequest
import io.reactivex.Single
import repository.PortfolioRepository

class UpdatePortfolioUseCase(private val repository: PortfolioRepository) {

    fun updatePortfolio(key: String, body: UpdatePtfRequest): Single<PortfolioHeader> = repository.updatePortfolio(key, body)
}
