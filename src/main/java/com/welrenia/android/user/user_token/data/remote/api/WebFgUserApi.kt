package com.welrenia.android.user.user_token.data.remote.api

import com.google.gson.JsonObject
import app.data.entity.ReaderTokenResponse
import app.data.entity.UserProfileEntity
import app.data.entity.WebTokenEntity
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Interface Retrofit pour les endpoints d'authentification et profil utilisateur WEBFG.
 */
interface WebFgUserApi {
    // ============ Profil utilisateur ============

    /**
     * Récupère le profil utilisateur.
     */
    @GET("api/v1/auth/me")
    fun getProfile(): Single<UserProfileEntity>

    /**
     * Récupère le token utilisateur du WebFG.
     */
    @GET("api/v2/auth/me/webfg")
    fun getWebFGUserToken(): Single<WebTokenEntity>

    /**
     * Récupère le token d'accès à un magazine (WEBFG).
     */
    @GET("api/v1/reader")
    fun getIssueToken(
        @Query("title") title: String = "INV",
        @Query("date") date: String,
        @Query("format") format: String = "pdf"
    ): Single<ReaderTokenResponse>

    /**
     * Réconciliation de l'abonnement Android de l'utilisateur.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v2/auth/me/subscriptions/android")
    fun reconciliationSubscription(@Body body: JsonObject): Call<JsonObject?>

    /**
     * Deletes the signed-in account. It returns a Retrofit Call rather than the reactive type used
     * above, so callers must execute or enqueue it themselves and handle a null body.
     */
    @DELETE("api/v2/auth/me")
    fun deleteUser(): Call<JsonObject?>
}
