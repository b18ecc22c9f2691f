/*
 * A Retrofit interface for currency data. One GET returns the short list for a named currency, and
 * one POST sends a body and returns full comparison entries. Both calls pass the media query
 * parameter.
 */
package com.welrenia.android.quotation.web.service;

import com.welrenia.android.quotation.model.response.CurrencyFullResponse;
import com.welrenia.android.quotation.model.response.CurrencyShortResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CurrencyService {

    @GET("devise/{name}/convertisseur/V4")
    Call<List<CurrencyShortResponse>> getCurrencyList(@Path("name") String name, @Query("media") String media);

    /**
     * This sends a fixed header named Content-AlertKind. The items object is serialized by the
     * converter configured on the Retrofit instance.
     */
    @Headers("Content-AlertKind:application/json")
    @POST("devise/{name}/comparaison/V4")
    Call<List<CurrencyFullResponse>> getCurrency(@Path("name") String name, @Body Object items, @Query("media") String media);

}
