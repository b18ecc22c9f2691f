/*
 * Passes the cash entry for the given portfolio key straight to the repository; execute makes the
 * same call as addCash.
 */
package portfoliousecase

import app.portfolio2.CashItem
import app.portfolio2.CashItemRequest
import io.reactivex.Single
import repository.PortfolioRepository

class AddCashUseCase(private val repository: PortfolioRepository) {

    fun addCash(key: String, item: CashItemRequest): Single<CashItem> = repository.addCashToPtf(key, item)

    fun execute(key: String, item: CashItemRequest): Single<CashItem> = addCash(key, item)
}
