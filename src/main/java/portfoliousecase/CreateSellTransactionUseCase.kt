/*
 * Forwards a sell request, with the portfolio key and the instrument key, to the repository's
 * createTransaction; the buy case uses createTransactionV2 instead.
 */
package portfoliousecase

import app.portfolio2.Transaction
import app.portfolio2.WebFgTransactionV1Request
import io.reactivex.Single
import repository.PortfolioRepository

class CreateSellTransactionUseCase(private val repository: PortfolioRepository) {

    fun createSellTransaction(key: String, instrumentKey: String, body: WebFgTransactionV1Request): Single<Transaction> =
        repository.createTransaction(key, instrumentKey, body)
}
