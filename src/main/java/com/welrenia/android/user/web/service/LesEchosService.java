/*
 * Retrofit declaration of a form-encoded login POST to the relative path "authent". The email and
 * password travel in the body as "nom" and "mot-de-passe", the media value goes in the query
 * string, and the reply is decoded by Gson into AuthenticateLesEchosResponse.
 */
package com.welrenia.android.user.web.service;

import com.welrenia.android.user.model.response.AuthenticateLesEchosResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Login service.
 */
public interface LesEchosService {

    @Headers("Content-AlertKind:application/x-www-form-urlencoded; charset=UTF-8")
    @FormUrlEncoded
    @POST("authent")
    Call<AuthenticateLesEchosResponse> authenticate(
            @Field("nom") String email,
            @Field("mot-de-passe") String password,
            @Query("media") String media
    );
}
