/*
 * Retrofit POST of a metric batch. Retrofit leaves out the Referer header when referrer is null.
 */
package com.welredor.android.metrics.api

import com.welredor.android.metrics.api.models.MetricBody
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface MetricApi {
    /**
     * Sends metrics recorded under one context; referrer names the page they were recorded on.
     */
    @POST("metrics")
    fun trackMetrics(@Header("Referer") referrer: String?, @Body body: MetricBody): Completable
}
