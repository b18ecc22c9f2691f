/*
 * Retrofit interface for one instrument's market data, each call sending one GET and returning an
 * RxJava Single that emits the decoded body once or fails with the HTTP or parsing error. Most
 * quote methods hit the same quotes/_list/{listing_key} endpoint and differ only in the default
 * comma-separated fields list and the type the body is decoded into, so the fields requested must
 * match the properties that type expects. The constituents, tradingcentral, cofisem and estimates
 * calls use their own paths. The four chart methods pair up: two share chartsdata/{listing_key}
 * and two share its historical subpath, each pair differing only in response type. Relative paths
 * resolve against the Retrofit base URL, and the listing key is URL-encoded into the path.
 */
package com.welrenia.android.value_detail.valueAZ.data.remote.api

import chart.ChartDataResponse

import app.financial.model.CofisemResponse

import app.sched.QuoteOrderEntity

import app.quote.model.QuoteResponseEntity

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import u9.QuoteI10Response

import app.constituent.QuoteIndexCompositionResponse

import app.market.index.QuoteIndexValueResponse

import finance.organization.Organization

import app.model.history.HistoricalResponseEntity

import app.quote.history.HistoricalDataEntity

import app.analysis.model.TradingEntity

/**
 * Kotlin fills in default arguments before the call reaches Retrofit's proxy, so leaving out
 * keytype or fields still sends them; a caller who passes a shorter fields list changes what comes
 * back.
 */
interface ValueApi {

    //OVERVIEW VALUE
    @GET("quotes/_list/{listing_key}")
    fun getQuoteValue(@Path( "listing_key") listingKey:String,
                      @Query("keytype") keyType:String = "LISTING_ID",
                      @Query("fields") fields: String =
                          "ISIN,M_NAME,DISPLAY_NAME,MIC,M_SYMB,M_CUR,HIGH,LOW,OPEN,CLOSE_ADJ_NORM,NC2_PR_NORM,LVAL_NORM,"+
                              "MCAP_TK,CAPEX_RATIO,VOL,INSTRSTATUS,1W_PERF_PR,4W_PERF_PR,NETACTPRYC_PR,52W_PERF_PR,3Y_PERF_PR,5Y_PERF_PR,"+
                              "1ST_ASK,1ST_ASK_QTY,1ST_BID,1ST_BID_QTY,2ND_ASK,2ND_ASK_QTY,2ND_BID,2ND_BID_QTY,"+
                              "3RD_ASK,3RD_ASK_QTY,3RD_BID,3RD_BID_QTY,4TH_ASK,4TH_ASK_QTY,4TH_BID,4TH_BID_QTY,"+
                              "5TH_ASK,5TH_ASK_QTY,5TH_BID,5TH_BID_QTY,"+
                              "SC_GROUPED,ANDISTR,DIVIDEND,MM20,MM50,MM100,RSI14,I_P_CLOSE,52W_HI,52W_LO,PER_1,CLOSE_ADJ_NORM"
                      ): Single<QuoteResponseEntity>


    /**
     * Sends exactly the same request as getQuoteValue, with an identical default field list, but
     * decodes the body into QuoteIndexValueResponse; the two lists are separate literals, so
     * editing one leaves the other unchanged.
     */
    @GET("quotes/_list/{listing_key}")
    fun getQuoteIndexValue(@Path( "listing_key") listingKey:String,
                      @Query("keytype") keyType:String = "LISTING_ID",
                      @Query("fields") fields: String =
                          "ISIN,M_NAME,DISPLAY_NAME,MIC,M_SYMB,M_CUR,HIGH,LOW,OPEN,CLOSE_ADJ_NORM,NC2_PR_NORM,LVAL_NORM,"+
                              "MCAP_TK,CAPEX_RATIO,VOL,INSTRSTATUS,1W_PERF_PR,4W_PERF_PR,NETACTPRYC_PR,52W_PERF_PR,3Y_PERF_PR,5Y_PERF_PR,"+
                              "1ST_ASK,1ST_ASK_QTY,1ST_BID,1ST_BID_QTY,2ND_ASK,2ND_ASK_QTY,2ND_BID,2ND_BID_QTY,"+
                              "3RD_ASK,3RD_ASK_QTY,3RD_BID,3RD_BID_QTY,4TH_ASK,4TH_ASK_QTY,4TH_BID,4TH_BID_QTY,"+
                              "5TH_ASK,5TH_ASK_QTY,5TH_BID,5TH_BID_QTY,"+
                              "SC_GROUPED,ANDISTR,DIVIDEND,MM20,MM50,MM100,RSI14,I_P_CLOSE,52W_HI,52W_LO,PER_1,CLOSE_ADJ_NORM"
    ): Single<QuoteIndexValueResponse>


    //ORDER VALUE
    @GET("quotes/_list/{listing_key}")
    fun getQuoteOrderValue(@Path( "listing_key") listingKey:String,
                           @Query("keytype") keyType:String = "LISTING_ID",
                           @Query("fields") fields: String =
            "1ST_ASK,1ST_ASK_QTY,2ND_ASK,2ND_ASK_QTY,3RD_ASK,3RD_ASK_QTY,4TH_ASK,4TH_ASK_QTY,5TH_ASK,5TH_ASK_QTY,"+
                    "1ST_BID,1ST_BID_QTY,2ND_BID,2ND_BID_QTY,3RD_BID,3RD_BID_QTY,4TH_BID,4TH_BID_QTY,5TH_BID,5TH_BID_QTY"
    ): Single<QuoteOrderEntity>

    //QuoteHistory
    @GET("quotes/_list/{listing_key}")
    fun getQuoteHistoryValue(@Path( "listing_key") listingKey:String,
                             @Query("keytype") keyType:String = "LISTING_ID",
                             @Query("fields") fields: String =
            "52W_PERF_PR,NETACTPRYC_PR,3Y_PERF_PR,1W_PERF_PR,5Y_PERF_PR,4W_PERF_PR"):Single<HistoricalDataEntity>


    //QuoteCompo
    @GET("quotes/{listing_key}/_constituents")
    fun getQuoteIndexComposition(@Path( "listing_key") listingKey:String,
                                 @Query("fields") fields: String =
                                         "M_NAME, LVAL_NORM,NC2_PR_NORM,MIC,M_SYMB,ISIN",
                                 @Query("size") size: Int): Single<QuoteIndexCompositionResponse>



    //ValueOverView
    @GET("quotes/_list/{listing_key}")
    fun getQuoteI10(@Path( "listing_key") listingKey:String,
                    @Query("keytype") keyType:String = "LISTING_ID",
                    @Query("fields") fields: String =
            "LVAL_NORM,1W_PERF_PR,NETACTPRYC_PR"):Single<QuoteI10Response>


    /**
     * Every parameter except withAttributes must be supplied, since keytype has no default here,
     * unlike the quote calls. from, to and frequency are sent as raw strings, so their format is
     * whatever the server accepts. withAttributes is sent as the text true unless false is passed.
     * No fields parameter is sent on this path.
     */
    @GET("chartsdata/{listing_key}/historical")
    fun getHistoricalChartData(
        @Path( "listing_key") listingId:String,
        @Query("keytype") keyType:String,
        @Query("from") from:String,
        @Query("to") to:String,
        @Query("frequency") frequency:String,
        @Query("withAttributes") withAttributes:Boolean = true
    ): Single<ChartDataResponse>


    /**
     * Same as getHistoricalChartData but on the base chartsdata path and with a required fields
     * list; the body is decoded into ChartDataResponse, the same type the historical variant uses.
     */
    @GET("chartsdata/{listing_key}")
    fun getChartData(
        @Path( "listing_key") listingId:String,
        @Query("keytype") keyType:String,
        @Query("fields") fields:String,
        @Query("from") from:String,
        @Query("to") to:String,
        @Query("frequency") frequency:String,
        @Query("withAttributes") withAttributes:Boolean = true
    ): Single<ChartDataResponse>


    //TRADING
    @GET("tradingcentral/{listing_key}")
    fun getTradingValue(@Path( "listing_key") listingKey:String,
                        @Query("keytype") keyType:String = "LISTING_ID"
    ): Single<TradingEntity>


    //CofisemValue
    @GET("cofisem/{listing_key}")
    fun getCofisem(@Path( "listing_key") listingKey:String,
                   @Query("keytype") keyType:String = "LISTING_ID",
                   @Query("data") query:String = "ALL"
    ): Single<CofisemResponse>

    //EstimatedValue
    @GET("estimates/{listing_key}")
    fun getEstimatedValue(@Path("listing_key") listingKey: String,
                          @Query("keytype") keyType: String = "LISTING_ID"
    ): Single<Organization>

    /**
     * Sends the same request shape as getChartData but decodes the body into
     * HistoricalResponseEntity, so the fields requested must produce JSON that type can read.
     */
    @GET("chartsdata/{listing_key}")
    fun getIndexChartData(
        @Path( "listing_key") listingId:String,
        @Query("keytype") keyType:String,
        @Query("fields") fields:String,
        @Query("from") from:String,
        @Query("to") to:String,
        @Query("frequency") frequency:String,
        @Query("withAttributes") withAttributes:Boolean = true
    ): Single<HistoricalResponseEntity>


    /**
     * Mirrors getHistoricalChartData on the same historical path but decodes into
     * HistoricalResponseEntity; keytype, from, to and frequency must all be supplied.
     */
    @GET("chartsdata/{listing_key}/historical")
    fun getIndexHistoricalChartData(
        @Path( "listing_key") listingId:String,
        @Query("keytype") keyType:String,
        @Query("from") from:String,
        @Query("to") to:String,
        @Query("frequency") frequency:String,
        @Query("withAttributes") withAttributes:Boolean = true
    ): Single<HistoricalResponseEntity>

}
