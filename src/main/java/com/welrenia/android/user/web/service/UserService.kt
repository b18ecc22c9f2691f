/*
 * Declares the Retrofit calls for three user account GET endpoints, each sending every argument as
 * a query parameter. Each method returns an unexecuted Call, so the caller decides whether to run
 * it synchronously or enqueue it.
 */
package com.welrenia.android.user.web.service

import com.welrenia.android.user.model.response.TokenResponse

import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface UserService {

    /**
     * Every parameter here is nullable, and Retrofit leaves out any query parameter whose value is
     * null.
     */
    @GET("wsMobileGetTokenPdf.php")
    fun getIssueToken(@Query("user_sso") username: String?,
                      @Query("pass_sso") password: String?,
                      @Query("date") issueDate: String?,
                      @Query("format") issueFormat: String?
    ): Call<TokenResponse>

    @GET("wsMobileInscription.php")
    fun register(@Query("nom") name: String,
                 @Query("prenom") firstName: String,
                 @Query("mail") email: String,
                 @Query("pass") password: String
    ): Call<JSONObject>

    @GET("wsMobileMdpOublie.php")
    fun forgottenPassword(@Query("mail") email: String): Call<JSONObject>

}
