/*
 * Declares the Retrofit endpoint that returns the list of navigation entities as a deferred call.
 */
package com.welrenia.android.nav.data.api

import app.nav.model.NavEntity
import retrofit2.Call
import retrofit2.http.GET

interface NavApi {
    @GET("api/v1/nav")
    fun getNavs(): Call<List<NavEntity>>
}
