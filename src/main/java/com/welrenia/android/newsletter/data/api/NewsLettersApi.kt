/*
 * Declares two parameterless Retrofit calls that each fetch one NewsLettersEntity, differing only
 * by the fixed identifier in their path.
 */
package com.welrenia.android.newsletter.data.api

import app.newsletter.NewsLettersEntity
import retrofit2.Call
import retrofit2.http.GET

interface NewsLettersApi {
    @GET("api/v1/newsletters/62eb988e661fc7237d6beaf2")
    fun getNewsLettersDaily(): Call<NewsLettersEntity>

    @GET("api/v1/newsletters/62eb9740995d7c67851cf6a3")
    fun getNewsLettersWeekly(): Call<NewsLettersEntity>
}
