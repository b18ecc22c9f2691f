/*
 * Retrofit declarations for the pulse alert service. All paths begin with "/", so Retrofit
 * resolves them against the host root of the base URL and ignores any path segment the base URL
 * has.
 */
package com.welrenia.android.alert.data.remote

import dto.ProductDto
import dto.AlertPulseResultDto as PulseAlertResponse
import io.reactivex.Single
import app.alert.model.AlertJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Alerts Pulse API . */
interface AlertPulseApi {

    /**
     * Lists only alerts whose status is active.
     */
    @GET("/api/v1/alerts/mobile?status=active")
    fun getAlertPulseList(): Single<List<ProductDto>>

    @POST("/api/v1/alerts/price")
    fun addPriceAlertPulse(@Body alert: AlertJson?): Single<PulseAlertResponse>

    @POST("/api/v1/alerts/performance")
    fun addPerformanceAlertPulse(@Body alert: AlertJson?): Single<PulseAlertResponse>

    /**
     * Takes a String key, unlike the Int ids in AlertApi.
     */
    @DELETE("/api/v1/alerts/{id}")
    fun deleteNewsAlertPulse(@Path("id") alertKeyPulse: String): Call<Void?>

}
