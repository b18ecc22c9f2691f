/*
 * Declares Retrofit endpoints for portfolios, their _calc details, cash and transactions, each
 * returning an RxJava Single that emits the parsed response or an error. Every PUT and POST takes
 * a raw Gson JsonObject body and sends the solid-v1.0 vendor media type in both Content-Type and
 * Accept. The GET and DELETE calls use default headers.
 */
package com.welrenia.android.wallet.data.remote.api

import app.portfolio.AllPtfDetailResponse
import app.portfolio.PortfolioDetailEntity as PortfolioDetail
import app.remote.model.CashItemResponse
import app.remote.model.PortfolioEntity
import app.remote.model.PortfoliosResponse
import app.remote.model.WebFGTransactionResponse as TransactionResponse
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PortfolioApi {
    @GET("portfolios")
    fun getPortfolios(): Single<PortfoliosResponse>

    @Headers("Content-Type: application/vnd.solid-v1.0+json", "Accept: application/vnd.solid-v1.0+json")
    @PUT("portfolios/{ptf_key}")
    fun updatePortfolio(@Path("ptf_key") ptfKey: String, @Body body: JsonObject): Single<PortfolioEntity>


    @GET("portfolios/{ptf_key}")
    fun getPortfolio(@Path("ptf_key") ptfKey: String): Single<PortfolioEntity>

    @Headers("Content-Type: application/vnd.solid-v1.0+json", "Accept: application/vnd.solid-v1.0+json")
    @POST("portfolios")
    fun createNewPortfolio(@Body body: JsonObject): Single<PortfolioEntity>

    /**
     * The _calc sub-path without a key yields an AllPtfDetailResponse covering the portfolios.
     * With a key, it yields one PortfolioDetail.
     */
    @GET("portfolios/_calc")
    fun getListPtfDetail(): Single<AllPtfDetailResponse>

    @GET("portfolios/{ptf_key}/_calc")
    fun getPtfDetail(@Path("ptf_key") ptfKey: String): Single<PortfolioDetail>

    /**
     * Typed as Single<Any>, so callers get the body with no model type and can rely only on
     * success or error.
     */
    @DELETE("portfolios/{ptf_key}")
    fun deletePortfolio(@Path("ptf_key") ptfKey: String): Single<Any>


    /**
     * Keyed by portfolioKey under cash/ rather than under portfolios/.
     */
    @Headers("Content-Type: application/vnd.solid-v1.0+json", "Accept: application/vnd.solid-v1.0+json")
    @POST("cash/{portfolioKey}")
    fun addCashToPtf(@Path("portfolioKey") ptfKey: String, @Body body: JsonObject): Single<CashItemResponse>

    /**
     * V2 posts a transaction to the portfolio path alone, while V1 below also puts the instrument
     * key in the path. Both parse the reply as TransactionResponse.
     */
    @Headers("Content-Type: application/vnd.solid-v1.0+json", "Accept: application/vnd.solid-v1.0+json")
    @POST("portfolios/{ptf_key}/transactions")
    fun createNewTransactionPTFV2(@Path("ptf_key") ptfKey: String, @Body body: JsonObject): Single<TransactionResponse>


    @Headers("Content-Type: application/vnd.solid-v1.0+json", "Accept: application/vnd.solid-v1.0+json")
    @POST("portfolios/{portfolioKey}/instruments/{instrumentKey}/transactions")
    fun createNewTransactionPTFV1(@Path("portfolioKey") ptfKey: String,
                                  @Path("instrumentKey") instrumentKey: String, @Body body: JsonObject): Single<TransactionResponse>

}
