/*
 * Both calls go straight to PortfolioRepository with no caching or mapping: getAll reads the plain
 * headers through getPortfolios, and execute reads the detailed list through getPortfolioDetails.
 */
package portfoliousecase

import app.portfolio2.PortfolioHeader
import app.portfolio2.PortfolioHeaderDetail
import io.reactivex.Single
import repository.PortfolioRepository

class GetAllPortfoliosUseCase(private val repository: PortfolioRepository) {

    /** The portfolios' headers. */
    fun getAll(): Single<List<PortfolioHeader>> = repository.getPortfolios()

    /** The portfolios with their valuations. */
    fun execute(): Single<List<PortfolioHeaderDetail>> = repository.getPortfolioDetails()
}
