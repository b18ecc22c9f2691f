/*
 * Retrofit service for advice articles, with both routes answering with an ArticleListResponse.
 * getAdvice targets one stock code with a profil value, and getAdviceList asks for page p. Both
 * send os, nb and UserType as query parameters, and each method only builds a Call that must then
 * be executed or enqueued.
 */
package com.welrenia.android.advice.web.service;

import com.welrenia.android.article.data.model.response.ArticleListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdviceService {
    @GET("mobile_v4_liste_par_valeur.php")
    Call<ArticleListResponse> getAdvice(@Query("os") String os,
                                                @Query("valeur") String stockCode,
                                                @Query("nb") int nb,
                                                @Query("profil") String profilActivated,
                                                @Query("UserType") String userType);

    @GET("mobile_v4_liste_conseils.php")
    Call<ArticleListResponse> getAdviceList(@Query("os") String os,
                                                    @Query("p") int page,
                                                    @Query("nb") int nb,
                                                    @Query("UserType") String userType);

}
