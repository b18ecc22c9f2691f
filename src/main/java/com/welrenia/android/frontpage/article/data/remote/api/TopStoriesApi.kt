/*
 * Retrofit endpoint returning top stories as an RxJava Single, which emits one parsed response or
 * an error.
 */
package com.welrenia.android.frontpage.article.data.remote.api

import io.reactivex.Single
import retrofit2.http.GET
import topstories.TopStoriesAnswer

interface TopStoriesApi {
    @GET("api/v2/top-stories/le:inv0f:clusters:une")
    fun getTopStories(): Single<TopStoriesAnswer>
}
