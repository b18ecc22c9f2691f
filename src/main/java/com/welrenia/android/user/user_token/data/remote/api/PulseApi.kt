package com.welrenia.android.user.user_token.data.remote.api

import com.google.gson.JsonObject
import app.data.entity.ForgotPasswordEntity
import app.data.entity.PulseLoginEntity
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Interface Retrofit pour les endpoints d'authentification et profil utilisateur PULSE.
 */
interface PulseApi {

    // ============ Authentification Pulse ============

    /**
     * Connexion utilisateur : les identifiants partent dans le corps du formulaire, pas dans l'URL.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/login")
    fun loginPulse(@FieldMap body: Map<String, String>): Single<PulseLoginEntity>

    /**
     * Inscription utilisateur.
     */
    @POST("api/v1/auth/register")
    fun registerPulse(@Body body: JsonObject): Single<PulseLoginEntity>

    /**
     * Unlike register, the address is sent as a query parameter rather than a JSON body, and the
     * response is a ForgotPasswordEntity, not a PulseLoginEntity.
     */
    @POST("api/v1/auth/forget")
    fun forgotPassword(@Query("email") email: String): Single<ForgotPasswordEntity>

    // ============ Profil utilisateur ============

    /**
     * Réconciliation de l'abonnement Android de l'utilisateur.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v2/auth/me/subscriptions/android")
    fun reconciliationSubscription(@Body body: JsonObject): Call<JsonObject?>
}
