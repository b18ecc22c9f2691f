/*
 * Retrofit endpoint that fetches a quote list by path code; each fields element becomes its own
 * repeated query parameter, and nothing is sent until the returned Call is executed or enqueued.
 */
package com.welrenia.android.currency.data.remote.api

import app.rawmaterials.RawMaterialsAnswer
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CurrencyApi {
    @GET("quotes/_list/{code}")
    fun getCurrencies(
        @Path("code") code: String,
        @Query("keytype") keytype: String,
        @Query("fields") fields: List<String>
    ): Call<RawMaterialsAnswer>
}
