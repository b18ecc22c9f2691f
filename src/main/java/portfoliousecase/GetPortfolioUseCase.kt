/*
 * A thin pass-through to PortfolioRepository that forwards the key unchanged. getPortfolio and its
 * alias execute read the detailed portfolio through getPtfDetail, while getHeader reads only the
 * header through getPortfolio.
 */
package portfoliousecase

import app.portfolio2.PortfolioHeader
import app.portfolio2.PortfolioHeaderDetail
import io.reactivex.Single
import repository.PortfolioRepository

class GetPortfolioUseCase(private val repository: PortfolioRepository) {

    /** The portfolio with its valuation and positions. */
    fun getPortfolio(key: String): Single<PortfolioHeaderDetail> = repository.getPtfDetail(key)

    fun execute(key: String): Single<PortfolioHeaderDetail> = getPortfolio(key)

    fun getHeader(key: String): Single<PortfolioHeader> = repository.getPortfolio(key)
}
