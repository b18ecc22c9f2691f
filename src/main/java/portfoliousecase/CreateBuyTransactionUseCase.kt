/*
 * Forwards a buy request for a portfolio key to the repository's createTransactionV2 and returns
 * its Single unchanged.
 */
package portfoliousecase

import app.portfolio2.Transaction
import app.portfolio2.WebFgTransactionRequest
import io.reactivex.Single
import repository.PortfolioRepository

class CreateBuyTransactionUseCase(private val repository: PortfolioRepository) {

    fun createBuyTransaction(key: String, body: WebFgTransactionRequest): Single<Transaction> =
        repository.createTransactionV2(key, body)
}
