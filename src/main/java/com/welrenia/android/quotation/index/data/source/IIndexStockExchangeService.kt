/*
 * Declares Retrofit endpoints that fetch one index's detail sheet and its composition, each as an
 * RxJava Single emitting one parsed response or an error.
 */
package com.welrenia.android.quotation.index.data.source

import com.welrenia.android.quotation.index.data.model.response.IndexCompositionResponseEntity
import com.welrenia.android.quotation.index.data.model.response.IndexResponseEntity

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IIndexStockExchangeService {

    /**
     * Retrofit fills the codif, place and code segments by annotation name rather than parameter
     * order, and appends media as a query parameter.
     */
    @GET("indice/{codif}/{place}/{code}/fiche/V4")
    fun getIndex(
        @Path("code") idIndex: String,
        @Path("codif") identifiable: String,
        @Path("place") place: String,
        @Query("media") media: String
    ): Single<IndexResponseEntity>

    /**
     * The body is parsed as a JSON array of composition entries rather than a wrapping object.
     */
    @GET("indice/{codif}/{place}/{code}/composition/V4")
    fun getComposition(
        @Path("code") idIndex: String?,
        @Path("codif") identifiable: String?,
        @Path("place") place: String?,
        @Query("media") media: String?
    ): Single<List<IndexCompositionResponseEntity>>
}
