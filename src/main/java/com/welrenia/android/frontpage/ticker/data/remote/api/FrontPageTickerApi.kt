/*
 * Declares a Retrofit GET to quotes/_list/{code}; the fields list becomes one repeated fields
 * query parameter per element.
 */
package com.welrenia.android.frontpage.ticker.data.remote.api

import com.welrenia.android.quotation.index.data.model.IndexWebfgResponseEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FrontPageTickerApi {

    @GET("quotes/_list/{code}")
    fun getTicker(
        @Path("code") code: String,
        @Query("keytype") keyType: String,
        @Query("fields") fields: List<String>
    ): Call<IndexWebfgResponseEntity>
}
