/*
 * A Retrofit interface for quoted values. Several GETs return short lists: the ticker banner,
 * three SRD market compositions and an index's composition. One GET returns a single value's full
 * sheet, and a POST fetches short entries for a batch of identifiers. Every call passes the media
 * query parameter, and each list call parses into ValueShortResponse.
 */
package com.welrenia.android.quotation.web.service;

import com.google.gson.JsonArray;
import com.welrenia.android.quotation.model.response.ValueFullResponse;
import com.welrenia.android.quotation.model.response.ValueShortResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ValueService {

    @GET("valeurs/ticker/V4")
    Call<List<ValueShortResponse>> getBannerValues(@Query("media") String media);

    /**
     * The three SRD calls differ only in the market segment named in the path: classic, complete
     * and long only.
     */
    @GET("marche/srd_classique/composition/V4")
    Call<List<ValueShortResponse>> getClassicSrdJalnerioValues(@Query("media") String media);

    @GET("marche/srd_complet/composition/V4")
    Call<List<ValueShortResponse>> getCompleteSrdJalnerioValues(@Query("media") String media);

    @GET("marche/srd_long_only/composition/V4")
    Call<List<ValueShortResponse>> getLongOnlySrdJalnerioValues(@Query("media") String media);

    /**
     * The code, codif and place segments are bound by name, so the URL order is codif, place,
     * code.
     */
    @GET("indice/{codif}/{place}/{code}/composition/V4")
    Call<List<ValueShortResponse>> getValueListForIndex(@Path("code") String code, @Path("codif") String codif, @Path("place") String placeCotation, @Query("media") String media);

    /**
     * Unlike the other sheet calls, this one targets the V4-App suffix.
     */
    @GET("valeur/{codif}/{place}/{code}/fiche/V4-App")
    Call<ValueFullResponse> getValue(@Path("code") String code, @Path("codif") String codif, @Path("place") String placeCotation, @Query("media") String media);

    /**
     * The Gson JsonArray is sent unchanged as the request body.
     */
    @POST("valeurs/liste/V4")
    Call<List<ValueShortResponse>> getValuesByTriplets(@Body JsonArray body, @Query("media") String media);
}
