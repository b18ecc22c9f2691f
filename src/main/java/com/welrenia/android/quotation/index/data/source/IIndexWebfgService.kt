/*
 * Retrofit interface for the same quotes endpoints as IndexApi, where every method returns an
 * RxJava Single. Its constituents call takes only the path code.
 */
package com.welrenia.android.quotation.index.data.source

import com.welrenia.android.quotation.index.data.model.IndexWebfgResponseEntity
import com.welrenia.android.quotation.index.data.model.QuoteJsonBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IIndexWebfgService {

    /**
     * Same request as IndexApi.getIndex: fields is sent as one query parameter per element.
     */
    @GET("quotes/_list/{code}")
    fun getIndex(@Path("code") code: String, @Query("keytype") keytype: String, @Query("fields") fields:List<String>): Single<IndexWebfgResponseEntity>

    /**
     * Unlike IndexApi.getListQuote, this sends no fields, size or sort field and returns Single.
     */
    @GET("quotes/{code}/_constituents?sortDirection=ASC")
    fun getListQuote(@Path("code") code: String): Single<IndexWebfgResponseEntity>

    /**
     * Posts the QuoteJsonBody as JSON to the search endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("quotes/_search")
    fun postListQuotes(@Body Body: QuoteJsonBody): Single<IndexWebfgResponseEntity>
}
