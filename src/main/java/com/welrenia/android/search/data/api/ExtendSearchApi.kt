/*
 * Declares a Retrofit multisearch request whose six arguments become the t, q, bc, wildcards,
 * sortDirection and fields query parameters. The Boolean is sent in its text form.
 */
package com.welrenia.android.search.data.api

import search.model.ExtendSearchAnswer

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ExtendSearchApi {

    /**
     * The Accept header is fixed for every call of search, so callers cannot change the media
     * type.
     */
    @Headers("Accept: application/vnd.solid-v1.0+json")
    @GET("quotes/_multisearch") fun search(
        @Query("t") types: String,
        @Query("q") query: String,
        @Query("bc") catsWeight: String,
        @Query("wildcards") wildcards: Boolean,
        @Query("sortDirection") sortDirection: String,
        @Query("fields") fields: List<String>
    ): Call<ExtendSearchAnswer>
}
