/*
 * Retrofit GET endpoints for one value's sheet and its detail sheet; both fill the URL from code,
 * codif and place, add a media query, and return an RxJava Single.
 */
package com.welrenia.android.quotation.value.data.source

import com.welrenia.android.quotation.value.data.model.ValueDetailEntity
import com.welrenia.android.quotation.value.data.model.response.ValueResponseEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IValueStockExchangeService {

    /**
     * The path parameters are listed in a different order from the URL, but Retrofit binds each
     * one by its name, not its position.
     */
    @GET("valeur/{codif}/{place}/{code}/fiche/V4-App")
    fun getValue (
            @Path("code") code: String,
            @Path("codif") codif: String,
            @Path("place")  place: String,
            @Query("media") media: String
    ): Single<ValueResponseEntity>

    /**
     * The body is read into ValueDetailEntity itself rather than the ValueResponseEntity wrapper.
     */
    @GET("valeur/{codif}/{place}/{code}/fiche/detail/V4")
    fun getDetail (
            @Path("code") code: String,
            @Path("codif") codif: String,
            @Path("place")  place: String,
            @Query("media") media: String
    ): Single<ValueDetailEntity>

}
