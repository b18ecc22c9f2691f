/*
 * Retrofit interface for the quotes endpoints: listing quotes for a code, fetching the
 * constituents of keyIds, and a JSON search POST. getIndex and postListQuotes return RxJava
 * Singles, which emit the parsed IndexWebfgResponseEntity or an error. getListQuote returns a
 * Call.
 */
package com.welrenia.android.quotation.index.data.remote.api

import com.welrenia.android.quotation.index.data.model.IndexWebfgResponseEntity
import com.welrenia.android.quotation.index.data.model.QuoteJsonBody
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IndexApi {

    /**
     * Each element of fields is sent as its own fields query parameter, and code is URL-encoded
     * into the path.
     */
    @GET("quotes/_list/{code}")
    fun getIndex(@Path("code") code: String, @Query("keytype") keytype: String, @Query("fields") fields:List<String>): Single<IndexWebfgResponseEntity>

    /**
     * Returns a Call rather than Single, so the caller must execute or enqueue it; keyIds fills the
     * path.
     */
    @Headers("Accept: application/vnd.solid-v1.0+json")
    @GET("quotes/{keyIds}/_constituents?sortDirection=ASC")
    fun getListQuote(@Path("keyIds") keyIds: String, @Query("fields") fields:List<String>, @Query("size") size: Int, @Query("sortField") sortField: String, @Query("sortDirection") sortDirection: String): Call<IndexWebfgResponseEntity>

    /**
     * The Retrofit converter serializes Body as the JSON request body.
     */
    @Headers("Content-Type: application/json")
    @POST("quotes/_search")
    fun postListQuotes(@Body Body: QuoteJsonBody ): Single<IndexWebfgResponseEntity>
}
