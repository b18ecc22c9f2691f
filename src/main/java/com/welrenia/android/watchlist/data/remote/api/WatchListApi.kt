/*
 * Declares the Retrofit calls for watchlists: listing all lists, loading one list with chosen
 * embedded fields, creating and updating a list, adding quote entries, and deleting a quote or a
 * whole list. Each method returns a Call that the caller must execute or enqueue. The calls that
 * send a Gson JsonObject body, plus deleteWatchListQuote, set the vendor JSON media type for both
 * request and response; the GET calls and deleteWatchList send no such headers.
 */
package com.welrenia.android.watchlist.data.remote.api

import com.google.gson.JsonObject
import dto.QuoteIdsDto
import dto.QuoteIndexData
import dto.WatchListsDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface WatchListApi {

    @GET("watchlists")
    fun getWatchList(): Call<WatchListsDto>

    /**
     * The embedded=FIELDS query is fixed in the path. Retrofit repeats FIELDSFields once for each
     * element of fields. Kotlin callers that omit limit send size=2000.
     */
    @GET("watchlists/{watchlistId}?embedded=FIELDS")
    fun getWatchList(
        @Path("watchlistId") watchlistId: Long,
        @Query("FIELDSFields") fields: List<String>,
        @Query("size")
        limit: Int = 2000
    ): Call<QuoteIndexData>

    @Headers(
        "Content-Type: application/vnd.solid-v1.0+json",
        "Accept: application/vnd.solid-v1.0+json"
    )
    @POST("watchlists")
    fun createWatchList(
        @Body body: JsonObject
    ): Call<QuoteIndexData>

    @Headers(
        "Content-Type: application/vnd.solid-v1.0+json",
        "Accept: application/vnd.solid-v1.0+json"
    )
    @POST("watchlists/{watchlistKey}/quotes")
    fun createWatchListEntry(
        @Path("watchlistKey") key: Long,
        @Body body: JsonObject
    ): Call<QuoteIdsDto>

    @Headers(
        "Content-Type: application/vnd.solid-v1.0+json",
        "Accept: application/vnd.solid-v1.0+json"
    )
    /**
     * The listing id is passed as a String and fills one path segment, which Retrofit URL-encodes
     * by default.
     */
    @DELETE("watchlists/{watchlistKey}/quotes/{listingId}")
    fun deleteWatchListQuote(
        @Path("watchlistKey")
        key: Long,
        @Path("listingId")
        ids: String
    ): Call<Any>

    /**
     * Call<Void> means any response body is ignored, and only the status matters.
     */
    @DELETE("watchlists/{watchlistId}")
    fun deleteWatchList(@Path("watchlistId") watchlistId: Long): Call<Void>

    @Headers(
        "Content-Type: application/vnd.solid-v1.0+json",
        "Accept: application/vnd.solid-v1.0+json"
    )
    @PUT("watchlists/{watchlistKey}?")
    fun updateWatchlist(
        @Path("watchlistKey") key: Long,
        @Body body: JsonObject
    ): Call<QuoteIndexData>

}
