/*
 * Retrofit declarations for price alerts. Listing, creating and updating return RxJava Singles
 * parsed into the alert DTOs, while deleting returns a plain Call. The three non-delete requests
 * repeat the same fields query list, so every returned alert carries the same set of fields.
 * Create and update send a raw JsonObject body and declare the vendor JSON media type for both
 * request and response.
 */
package com.welrenia.android.alert.data.remote

import com.google.gson.JsonObject
import dto.AlertListDto as AlertListResponse
import dto.AlertDto as AlertResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** Alert API. */
interface AlertApi {
    /**
     * Each field is a separate repeated fields query parameter; adding a field means editing all
     * three URLs identically.
     */
    @GET("alerts/price?fields=alertKey&fields=listingKey&fields=status&fields=created&fields=expiration&fields=comment&fields=type&fields=value&fields=quote&fields=field&fields=event&fields=brokenTime&fields=brokenValue&fields=email&fields=useProfileEmail&fields=mobile&fields=useProfileMobile&fields=useWebHook&fields=webHookKey&fields=webHookPayload")
    fun getAlerts(): Single<AlertListResponse>

    /**
     * These headers set the vendor media type for the request body and ask for the same type back.
     */
    @Headers(
        "Content-Type: application/vnd.solid-v1.0+json",
        "Accept: application/vnd.solid-v1.0+json"
    )
    @POST("alerts/price?fields=alertKey&fields=listingKey&fields=status&fields=created&fields=expiration&fields=comment&fields=type&fields=value&fields=quote&fields=field&fields=event&fields=brokenTime&fields=brokenValue&fields=email&fields=useProfileEmail&fields=mobile&fields=useProfileMobile&fields=useWebHook&fields=webHookKey&fields=webHookPayload")
    fun createAlert(@Body alert: JsonObject?): Single<AlertResponse>

    @Headers(
        "Content-Type: application/vnd.solid-v1.0+json",
        "Accept: application/vnd.solid-v1.0+json"
    )
    /**
     * alertId is an Int placed into the path segment; the body replaces the alert with the fields
     * in the given JsonObject.
     */
    @PUT("alerts/price/{alertId}?fields=alertKey&fields=listingKey&fields=status&fields=created&fields=expiration&fields=comment&fields=type&fields=value&fields=quote&fields=field&fields=event&fields=brokenTime&fields=brokenValue&fields=email&fields=useProfileEmail&fields=mobile&fields=useProfileMobile&fields=useWebHook&fields=webHookKey&fields=webHookPayload")
    fun updateAlert(@Path("alertId") alertId: Int, @Body alert: JsonObject?): Single<AlertResponse>

    /**
     * Returns a raw Call rather than Single, so the caller has to execute or enqueue it. The result
     * itself may be null.
     */
    @DELETE("alerts/price/{alertId}")
    fun deleteAlert(@Path("alertId") alertId: Int): Call<Any?>
}
