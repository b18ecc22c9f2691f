/*
 * Every call answers through an RxJava Single, which emits one result or one error. Calls that act
 * on one portfolio take its key as their first argument. The single-portfolio reads differ by
 * type: getPtfDetail yields a PortfolioHeaderDetail, and getPortfolio yields only the
 * PortfolioHeader.
 */
package repository

import app.portfolio2.CashItem
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import app.portfolio2.PortfolioHeader
import app.portfolio2.PortfolioHeaderDetail
import app.portfolio2.Transaction
import app.portfolio2.UpdatePtfRequest
import app.portfolio2.WebFgTransactionRequest
import app.portfolio2.WebFgTransactionV1Request
import io.reactivex.Single

/**
 * The user's portfolios: headers, valuations (_calc), cash and transactions.
 */
interface PortfolioRepository {

    fun getPtfDetail(ptf_key: String): Single<PortfolioHeaderDetail>

    fun getPortfolioDetails(): Single<List<PortfolioHeaderDetail>>

    fun getPortfolio(ptf_key: String): Single<PortfolioHeader>

    fun deletePortfolio(ptf_key: String): Single<Any>

    fun updatePortfolio(ptf_key: String, item: UpdatePtfRequest): Single<PortfolioHeader>

    fun getPortfolios(): Single<List<PortfolioHeader>>

    fun createPortfolio(item: CreatePtfRequest): Single<PortfolioHeader>

    fun addCashToPtf(ptf_key: String, item: CashItemRequest): Single<CashItem>

    /**
     * The version 1 request names the instrument by a separate key next to the portfolio key,
     * while createTransactionV2 takes the portfolio key and a single request.
     */
    fun createTransaction(ptf_key: String, instrumentKey: String, transaction: WebFgTransactionV1Request): Single<Transaction>

    fun createTransactionV2(ptf_key: String, transaction: WebFgTransactionRequest): Single<Transaction>
}
