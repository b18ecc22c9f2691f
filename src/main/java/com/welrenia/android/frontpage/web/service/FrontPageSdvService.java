/*
 * Retrofit call returning front page content as an untyped Object, with os as a query parameter.
 */
package com.welrenia.android.frontpage.web.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FrontPageSdvService {
    @GET("mobile_v4_liste_actus_a_la_une.php")
    Call<Object> getFrontPageSdvContent(@Query("os") String os);
}
