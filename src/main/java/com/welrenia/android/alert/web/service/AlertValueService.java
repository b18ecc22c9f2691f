/*
 * Retrofit service for price alerts on a value identified by place, codif and code: list, add,
 * update and delete, each carrying the media query parameter. Adding and updating send up, down
 * and variation thresholds as form fields.
 */
package com.welrenia.android.alert.web.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Liste les routes de l'API alertes.
 */
public interface AlertValueService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, whereas the other routes here are relative to it.
     */
    @GET("/espace-perso/alertes/liste")
    Call<List<Object>> getList(@Query("media") String media);

    @FormUrlEncoded
    @POST("espace-perso/alertes/push")
    Call<Void> addAlert(@Field("custom_ids") String idSso,
                        @Field("place") String place,
                        @Field("codif") String codif,
                        @Field("code") String symbol,
                        @Field("hausse") Double upAlert,
                        @Field("baisse") Double downAlert,
                        @Field("variation") Double percentAlert,
                        @Field("variation_direction") String percentDirection,
                        @Query("media") String media);

    /**
     * Path values bind by name, so the parameter order place, codif, code need not match the URL
     * order codif, place, code.
     */
    @FormUrlEncoded
    @PUT("espace-perso/alertes/{codif}/{place}/{code}")
    Call<Void> updateAlert(@Path("place") String place,
                           @Path("codif") String codif,
                           @Path("code") String code,
                           @Field("hausse") Double upAlert,
                           @Field("baisse") Double downAlert,
                           @Field("variation") Double perfAlert,
                           @Field("variation_direction") String perfDirection,
                           @Query("media") String media);

    @DELETE("espace-perso/alertes/{codif}/{place}/{code}")
    Call<Void> deleteAlert(@Path("place") String place,
                           @Path("codif") String codif,
                           @Path("code") String code,
                           @Query("media") String media);
}
