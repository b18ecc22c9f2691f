/*
 * Retrofit interface with one GET call whose url query parameter names the page; the result
 * arrives as a Single.
 */
package com.welredor.android.event.api

import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface WatsonApi {
    /**
     * The classification of the page at url.
     */
    @GET("watson")
    fun getWatsonInformation(@Query("url") url: String): Single<WatsonInformation>
}
