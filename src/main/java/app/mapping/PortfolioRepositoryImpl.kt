/*
 * Implements the portfolio repository on top of a remote API: every repository method forwards its
 * arguments to one PortfolioApi call and, where a request body is needed, first builds a Gson
 * JsonObject from the request model. All but deletePortfolio then map the returned Single through
 * a singleton Function1 object, which creates a fresh BaseConverter subclass to turn the remote
 * entity into the app model. The detail mappers replace missing numbers with 0.0, strings with
 * empty text and currency with "EUR", while the header, cash and transaction mappers copy fields
 * as they are. The class holds no state besides the injected api.
 */
package app.mapping

import app.portfolio.AllPtfDetailResponse
import app.portfolio.Instrument
import app.portfolio.PortfolioDetailEntity as PortfolioDetail
import app.portfolio2.CashItem
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import app.portfolio2.InstrumentValue
import app.portfolio2.PortfolioHeader
import app.portfolio2.PortfolioHeaderDetail
import app.portfolio2.Transaction
import app.portfolio2.UpdatePtfRequest
import app.portfolio2.WebFgTransactionRequest
import app.portfolio2.WebFgTransactionV1Request
import app.remote.model.CashItemResponse
import app.remote.model.PortfolioEntity
import app.remote.model.PortfoliosResponse
import app.remote.model.WebFGTransactionResponse as TransactionResponse
import com.google.gson.JsonObject
import com.welrenia.android.wallet.data.remote.api.PortfolioApi
import consent2.BaseConverter
import io.reactivex.Single
import repository.PortfolioRepository

/**
 * The only dependency is the api; the mapper classes and function objects below are stateless, so
 * repository calls can run in any order.
 */
class PortfolioRepositoryImpl(private val api: PortfolioApi) :  PortfolioRepository {

    /**
     * One portfolio's full detail, converted by PtfDetailMapper, including its filtered instrument
     * list.
     */
    override fun getPtfDetail(ptf_key: String): Single<PortfolioHeaderDetail> {
        return api.getPtfDetail(ptf_key).map(PtfDetailMapFunction)
    }

    override fun getPortfolioDetails(): Single<List<PortfolioHeaderDetail>> {
        return api.getListPtfDetail().map(PtfDetailListMapFunction)
    }

    override fun getPortfolio(ptf_key: String): Single<PortfolioHeader> {
        return api.getPortfolio(ptf_key).map(PortfolioEntryMapFunction)
    }

    /**
     * The API result is returned unmapped, so callers receive exactly what the api Single emits.
     */
    override fun deletePortfolio(ptf_key: String): Single<Any> {
        return api.deletePortfolio(ptf_key)
    }

    /**
     * Only defaultPortfolio and name go into the body, so this path cannot change a portfolio's
     * currency.
     */
    override fun updatePortfolio(ptf_key: String, item: UpdatePtfRequest): Single<PortfolioHeader> {
        return api.updatePortfolio(ptf_key, portfolioUpdateToJson(item)).map(PortfolioSingleMapFunction)
    }

    override fun getPortfolios(): Single<List<PortfolioHeader>> {
        return api.getPortfolios().map(PortfolioListMapFunction)
    }

    override fun createPortfolio(item: CreatePtfRequest): Single<PortfolioHeader> {
        return api.createNewPortfolio(portfolioToJson(item)).map(PortfolioMapFunction)
    }

    override fun addCashToPtf(ptf_key: String, item: CashItemRequest): Single<CashItem> {
       return api.addCashToPtf(ptf_key, cashToJson(item)).map(CashMapFunction)
    }

    override fun createTransaction(
        ptf_key: String,
        instrumentKey: String,
        transaction: WebFgTransactionV1Request
    ): Single<Transaction> {
        // V1 passes the instrument key as a separate api argument, while its body from
        // transactionToJson holds no instrumentKey field.
        return api.createNewTransactionPTFV1(ptf_key, instrumentKey, transactionToJson(transaction)).map(
            TransactionMapFunction)
    }

    override fun createTransactionV2(ptf_key: String, transaction: WebFgTransactionRequest): Single<Transaction> {
        // V2 carries instrumentKey and keyType inside the JSON body instead, and its response goes
        // through TransactionV1MapFunction.
        return api.createNewTransactionPTFV2(ptf_key, transactionV2ToJson(transaction)).map(TransactionV1MapFunction)
    }


    /**
     * Both historyChange and totalAccountPlusMinusFees are filled from totalAccountPlusMinusFees,
     * and isFavorite comes from defaultPortfolio; a null day change anywhere along the
     * performanceCalculations chain becomes 0.0.
     */
    class PtfDetailMapper : BaseConverter<PortfolioDetail, PortfolioHeaderDetail>() {
        override fun convert(obj: PortfolioDetail): PortfolioHeaderDetail {
            return PortfolioHeaderDetail(
                ptfKey = obj.portfolioKey ?: "",
                cashTotal =  obj.cashAccountTotal ?: 0.0,
                dayChange = obj.performanceCalculations?.portfolioGroup?.openPositions?.portfolio1DChangeOpenPositions ?: 0.0,
                dayChangePercentage = obj.performanceCalculations?.portfolioGroup?.openPositions?.portfolio1DPerformanceOpenPositions ?: 0.0,
                historyChange = obj.totalAccountPlusMinusFees ?: 0.0,
                historyChangePercentage = obj.totalAccountPercentFees ?: 0.0,
                totalActualPrice = obj.totalActualPrice ?: 0.0,
                cash = obj.cash ?: 0.0,
                name = obj.name ?: "",
                totalAccountPlusMinusFees = obj.totalAccountPlusMinusFees ?: 0.0,
                currency = obj.currency ?: "EUR",
                // only instruments whose first open position has at least one entry are shown
                instruments = obj.performanceCalculations?.instrumentsGroup?.firstOrNull()?.instruments?.filter { !it.openPositions?.firstOrNull()?.combineSameAssetsMode.isNullOrEmpty() }?.map {
                    // Only the first instrumentsGroup entry is read, so instruments in later
                    // groups never appear, and a null at any step of the chain yields an empty
                    // list. Because the filter requires a first open position with a non-empty
                    // combineSameAssetsMode, the get(0) calls in PerformanceMapper always find an
                    // element here.
                    PerformanceMapper().convert(it)
                }?: emptyList(),
                totalPaidPrice = obj.totalPaidPrice ?: 0.0,
                isFavorite = obj.defaultPortfolio ?: false,
            )
        }

    }

    /**
     * Copies four fields without defaults, so any null handling depends on the entity and header
     * types themselves.
     */
    class PortfolioMapper : BaseConverter<PortfolioEntity, PortfolioHeader>() {
        override fun convert(obj: PortfolioEntity): PortfolioHeader {
            return PortfolioHeader(
                currency = obj.currency,
                defaultPortfolio = obj.defaultPortfolio,
                name = obj.name,
                portfolioKey = obj.portfolioKey
            )
        }

    }

    class PortfolioListMapper : BaseConverter<PortfoliosResponse, List<PortfolioHeader>>() {
        override fun convert(obj: PortfoliosResponse): List<PortfolioHeader> {
            // Creates a new PortfolioMapper for each element and keeps the order; an empty
            // portfolios list gives an empty result.
            return obj.portfolios.map { PortfolioMapper().convert(it) }
        }

    }

    /**
     * feesExtra is renamed to extra; every other field is copied under its own name.
     */
    class TransactionMapper : BaseConverter<TransactionResponse, Transaction>() {
        override fun convert(obj: TransactionResponse): Transaction {
            return Transaction(
                comment = obj.comment,
                date = obj.date,
                extra = obj.feesExtra,
                fees =  obj.fees,
                price = obj.price,
                quantity = obj.quantity,
                rate = obj.rate,
                transactionKey = obj.transactionKey,
                type = obj.type
            )
        }

    }

    class PtfDetailListMapper : BaseConverter<AllPtfDetailResponse, List<PortfolioHeaderDetail>>() {
        override fun convert(obj: AllPtfDetailResponse): List<PortfolioHeaderDetail> {
            // A null portfolios list gives an empty list rather than an error, and entries keep
            // the response order.
            val list = mutableListOf<PortfolioHeaderDetail>()
            obj.portfolios?.forEach {
                list.add(PtfDetailMapper().convert(it))
            }
            return list
        }

    }

    /**
     * Plain field copy of a cash entry, including its portfolioKey.
     */
    class CashMapper : BaseConverter<CashItemResponse, CashItem>() {
        override fun convert(obj: CashItemResponse): CashItem {
            return CashItem(
                amount = obj.amount,
                comment = obj.comment,
                date = obj.date,
                id = obj.id,
                portfolioKey = obj.portfolioKey
            )
        }

    }

    /**
     * Reads only the first open position and its first combineSameAssetsMode entry, and get(0)
     * fails on an empty list. For example, openPositions [p] with p.combineSameAssetsMode [c]
     * where c.securityShares is 3.0 gives quantity 3.0, while a null openPositions gives 0.0.
     * plusValue and variationHistorical both come from changeWithFeesSinceInceptionLocal;
     * currentValue is in portfolio currency and variationDaily is in local currency.
     */
    class PerformanceMapper : BaseConverter<Instrument, InstrumentValue>() {
        override fun convert(obj: Instrument): InstrumentValue {
            return InstrumentValue(
                key = obj.instrumentKey ?: "",
                name = obj.title ?: "",
                plusValue = obj.openPositions?.get(0)?.combineSameAssetsMode?.get(0)?.changeWithFeesSinceInceptionLocal ?: 0.0,
                quantity = obj.openPositions?.get(0)?.combineSameAssetsMode?.get(0)?.securityShares ?: 0.0,
                currentValue = obj.securityPricePortfolioCCY ?: 0.0,
                variationDaily = obj.security1DPerformanceLocalCCY ?: 0.0,
                variationHistorical = obj.openPositions?.get(0)?.combineSameAssetsMode?.get(0)?.changeWithFeesSinceInceptionLocal ?: 0.0,
                performanceHistorical = obj.openPositions?.get(0)?.combineSameAssetsMode?.get(0)?.performanceWithFeesSinceInceptionPortfolio ?: 0.0
            )
        }
    }

    /**
     * The function objects let each api Single be mapped with a singleton, and every invoke builds
     * a new mapper, so no converter instance is shared between calls.
     */
    object PtfDetailMapFunction : Function1<PortfolioDetail, PortfolioHeaderDetail> {
        override fun invoke(it: PortfolioDetail): PortfolioHeaderDetail {
            return PtfDetailMapper().convert(it)
        }

    }

    object PortfolioEntryMapFunction : Function1<PortfolioEntity, PortfolioHeader> {
        override fun invoke(it: PortfolioEntity): PortfolioHeader {
            return PortfolioMapper().convert(it)
        }

    }


    object PtfDetailListMapFunction : Function1<AllPtfDetailResponse, List<PortfolioHeaderDetail>> {
        override fun invoke(it: AllPtfDetailResponse): List<PortfolioHeaderDetail> {
            return PtfDetailListMapper().convert(it)
        }

    }

    /**
     * Performs the same conversion as PortfolioEntryMapFunction and PortfolioSingleMapFunction; it
     * is used for the createPortfolio response.
     */
    object PortfolioMapFunction : Function1<PortfolioEntity, PortfolioHeader> {
        override fun invoke(it: PortfolioEntity): PortfolioHeader {
            return PortfolioMapper().convert(it)
        }
    }

    object PortfolioSingleMapFunction : Function1<PortfolioEntity, PortfolioHeader> {
        override fun invoke(it: PortfolioEntity): PortfolioHeader {
            return PortfolioMapper().convert(it)
        }
    }

    object PortfolioListMapFunction : Function1<PortfoliosResponse, List<PortfolioHeader>> {
        override fun invoke(it: PortfoliosResponse): List<PortfolioHeader> {
            return PortfolioListMapper().convert(it)
        }
    }

    object CashMapFunction : Function1<CashItemResponse, CashItem> {
        override fun invoke(it: CashItemResponse): CashItem {
            return CashMapper().convert(it)
        }
    }

    object TransactionMapFunction : Function1<TransactionResponse, Transaction> {
        override fun invoke(it: TransactionResponse): Transaction {
            return TransactionMapper().convert(it)
        }
    }

    /**
     * Performs the same conversion as TransactionMapFunction; createTransactionV2 maps its
     * response through this object.
     */
    object TransactionV1MapFunction : Function1<TransactionResponse, Transaction> {
        override fun invoke(it: TransactionResponse): Transaction {
            return TransactionMapper().convert(it)
        }
    }

    /**
     * Gson's addProperty stores a null value as a JsonNull entry, so every key is present even
     * when the request field is null.
     */
    fun cashToJson(item: CashItemRequest): JsonObject {
        val json = JsonObject()
        json.addProperty("amount", item.amount)
        json.addProperty("comment", item.comment)
        json.addProperty("date", item.date)

        return json
    }

    fun transactionToJson(transaction: WebFgTransactionV1Request): JsonObject {
        val json = JsonObject()
        json.addProperty("comment", transaction.comment)
        json.addProperty("date", transaction.date)
        json.addProperty("extraFees", transaction.extraFees)
        json.addProperty("fees", transaction.fees)
        json.addProperty("paid", transaction.paid)
        json.addProperty("quantity", transaction.quantity)
        // When rate is null it is left out of the body entirely instead of being written as
        // JsonNull like the other fields.
        if (transaction.rate != null) {
            json.addProperty("rate", transaction.rate)
        }
        // The type is sent as the string from its name property rather than as a number.
        json.addProperty("type", transaction.type.name)
        return json
    }

    fun transactionV2ToJson(transaction: WebFgTransactionRequest): JsonObject {
        val json = JsonObject()
        json.addProperty("comment", transaction.comment)
        json.addProperty("date", transaction.date)
        json.addProperty("extraFees", transaction.extraFees)
        json.addProperty("fees", transaction.fees)
        // These two keys are what set V2 apart from transactionToJson; the remaining fields and
        // the rate rule match it.
        json.addProperty("instrumentKey", transaction.instrumentKey)
        json.addProperty("keyType", transaction.keyType)
        json.addProperty("paid", transaction.paid)
        json.addProperty("quantity", transaction.quantity)
        if (transaction.rate != null) {
            json.addProperty("rate", transaction.rate)
        }
        json.addProperty("type", transaction.type.name)
        return json
    }

    /**
     * Body for portfolio creation; currency is sent only here, since the update body leaves it
     * out.
     */
    fun portfolioToJson(item: CreatePtfRequest): JsonObject {
        val json = JsonObject()
        json.addProperty("currency", item.currency)
        json.addProperty("defaultPortfolio", item.defaultPortfolio)
        json.addProperty("name", item.name)

        return json
    }

    /**
     * Builds the update body with only defaultPortfolio and name, matching what updatePortfolio
     * sends.
     */
    fun portfolioUpdateToJson(item: UpdatePtfRequest): JsonObject {
        val json = JsonObject()
        json.addProperty("defaultPortfolio", item.defaultPortfolio)
        json.addProperty("name", item.name)

        return json
    }

}
