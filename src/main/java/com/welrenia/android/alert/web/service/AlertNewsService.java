/*
 * Retrofit service for news alerts keyed by an idSso value. A GET returns the alert list, untyped
 * as List<Object>. Two form-encoded POSTs add an alert for a place, codif and code with the os, or
 * delete one by valeur_id, and both return no body.
 */
package com.welrenia.android.alert.web.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AlertNewsService {
    @GET("mobile_v4_push_list.php")
    Call<List<Object>> getAlertNewsList(@Query("idSso") String idSso);

    @FormUrlEncoded
    @POST("mobile_v4_push_add.php")
    Call<Void> addNewsAlert(@Field("idSso") String idSso,
                                      @Field("place") String place,
                                      @Field("codif") String codif,
                                      @Field("code") String symbol,
                                      @Field("os") String os);

    @FormUrlEncoded
    @POST("mobile_v4_push_del.php")
    Call<Void> deleteNewsAlert(@Field("idSso") String idSso, @Field("valeur_id") String valueId);
}
