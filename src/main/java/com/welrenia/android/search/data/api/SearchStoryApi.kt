/*
 * Declares one Retrofit GET on the instruments path whose JSON body is read as a list of
 * SearchJsonEntity.
 */
package com.welrenia.android.search.data.api

import search.model.SearchJsonEntity

import retrofit2.Call
import retrofit2.http.GET

interface SearchStoryApi {
    @GET("instruments")
    fun getSearchJson(): Call<List<SearchJsonEntity>>
}
