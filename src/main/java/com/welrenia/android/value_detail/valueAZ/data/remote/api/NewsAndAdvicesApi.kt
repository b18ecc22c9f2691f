/*
 * Retrofit interface that fetches one instrument's posts, capped at twenty by the fixed query, as
 * an RxJava Single.
 */
package com.welrenia.android.value_detail.valueAZ.data.remote.api

import story.model.StoryListResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface NewsAndAdvicesApi {

    @GET("/api/v2/instruments/{id}/posts?limit=20")
    fun getNewsAndAdvices(@Path( "id") listingKey:String):Single<StoryListResponse>

}
