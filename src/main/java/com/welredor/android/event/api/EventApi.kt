/*
 * Retrofit interface for the event endpoints; each call returns an RxJava Single that emits the
 * decoded body once or fails with an error.
 */
package com.welredor.android.event.api

import com.welredor.android.event.api.model.GeoIspInformation
import com.welredor.android.event.api.model.TrackBatchEventResponse
import com.welredor.android.event.api.model.TrackEventBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface EventApi {
    /**
     * Sends a batch of events; the answer has one entry per event, in order. enrich asks the
     * server to add its own geo and ISP data.
     */
    @POST("batch/events")
    fun trackEvents(@Query("enrich") enrich: Boolean, @Body events: List<TrackEventBody>): Single<List<TrackBatchEventResponse>>

    /**
     * Asks the server for the caller's geo and ISP data, decoded into GeoIspInformation.
     */
    @GET("geoip")
    fun getGeoInformation(): Single<GeoIspInformation>
}
