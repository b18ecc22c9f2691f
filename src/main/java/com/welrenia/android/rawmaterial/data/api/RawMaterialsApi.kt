/*
 * Declares a Retrofit call that loads raw-material quotes for a code path segment. Retrofit adds
 * one fields query parameter per list entry, and the Call runs only once executed or enqueued.
 */
package com.welrenia.android.rawmaterial.data.api

import app.rawmaterials.RawMaterialsAnswer

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RawMaterialsApi {
    @GET("quotes/_list/{code}")
    fun getRawMaterial(@Path("code") code: String,
                       @Query("keytype") keyType: String,
                       @Query("fields") fields: List<String>): Call<RawMaterialsAnswer>
}
