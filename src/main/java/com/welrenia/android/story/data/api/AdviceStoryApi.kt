/*
 * Declares one Retrofit GET call that lists quotes for a path code, sending the key type and each
 * requested field as query parameters.
 */
package com.welrenia.android.story.data.api

import com.welrenia.android.quotation.index.data.model.IndexWebfgResponseEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AdviceStoryApi {


    @GET("quotes/_list/{code}")
    fun getIndex(@Path("code") code: String, @Query("keytype") keytype: String, @Query("fields") fields: List<String>): Call<IndexWebfgResponseEntity>


}
