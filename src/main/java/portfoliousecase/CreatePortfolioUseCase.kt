/*
 * Hands the creation request to the repository and returns its Single of PortfolioHeader; execute
 * makes the same call as createPortfolio.
 */
package portfoliousecase

import app.portfolio2.CreatePtfRequest
import app.portfolio2.PortfolioHeader
import io.reactivex.Single
import repository.PortfolioRepository

class CreatePortfolioUseCase(private val repository: PortfolioRepository) {

    fun createPortfolio(item: CreatePtfRequest): Single<PortfolioHeader> = repository.createPortfolio(item)

    fun execute(item: CreatePtfRequest): Single<PortfolioHeader> = createPortfolio(item)
}
