/*
 * Retrofit interface for investir10 endpoints, each returning an untyped list: overall
 * performance, and for one selection its composition, arbitrage, and performance over three
 * months, the year and since creation. The selection id becomes a path segment, and the platform
 * is sent as the media query parameter.
 */
package com.welrenia.android.investir10.web.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Investir 10 service for Atos
 */
public interface Investir10AtosService {
    @GET("investir10/performance")
    Call<List<Object>> getPerformances(@Query("media") String platform);

    @GET("investir10/composition/{selection}")
    Call<List<Object>> getComposition(@Path("selection") String id, @Query("media") String platform);

    @GET("investir10/arbitrage/{selection}")
    Call<List<Object>> getArbitrage(@Path("selection") String id, @Query("media") String platform);

    @GET("investir10/performance/3mois/{selection}")
    Call<List<Object>> getThreeMonthsPerformance(@Path("selection") String id, @Query("media") String platform);

    @GET("investir10/performance/annee/{selection}")
    Call<List<Object>> getYearPerformance(@Path("selection") String id, @Query("media") String platform);

    @GET("investir10/performance/creation/{selection}")
    Call<List<Object>> getCreationPerformance(@Path("selection") String id, @Query("media") String platform);
}
