/*
 * Retrofit call that POSTs with no body to a path relative to the base URL and emits one
 * GlobalTokenEntity or an error.
 */
package com.welrenia.android.user.global_token.data.remote.api

import app.auth.GlobalTokenEntity
import io.reactivex.Single
import retrofit2.http.POST

/**
 * The app's own token for the content API, asked for before any login.
 */
interface GlobalTokenApi {

    @POST("api/v1/auth/token")
    fun getGlobalToken(): Single<GlobalTokenEntity>
}
