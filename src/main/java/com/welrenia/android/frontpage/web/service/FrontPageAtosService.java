package com.welrenia.android.frontpage.web.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Service to get front page Atos content
 */
public interface FrontPageAtosService {
    /**
     * Typed as Object, so the caller must walk an untyped response.
     */
    @GET("ptfselections/liste/V4")
    Call<Object> getFrontPageAtosContent(@Query("media") String os);
}
