/*
 * Retrofit declaration of one POST to the identify path. The Single emits the decoded response or
 * fails on an HTTP or parse error.
 */
package com.welredor.android.identify.api

import com.welredor.android.identify.api.model.IdentifyBody
import com.welredor.android.identify.api.model.IdentifyResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

internal interface IdentifyApi {
    /**
     * Sends the user's aliases; the answer names the user id they resolve to.
     */
    @POST("identify")
    fun identify(@Body body: IdentifyBody): Single<IdentifyResponse>
}
