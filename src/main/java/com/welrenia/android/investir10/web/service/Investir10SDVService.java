/*
 * Retrofit call fetching a synthesis as an ArticleListResponse, sending the platform and user type
 * as os and UserType query parameters.
 */
package com.welrenia.android.investir10.web.service;

import com.welrenia.android.article.data.model.response.ArticleListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Investir 10 service for SDV
 */
public interface Investir10SDVService {
    @GET("mobile_v4_synthese.php")
    Call<ArticleListResponse> getSynthese(@Query("os") String platform, @Query("UserType") String userType);
}
