/*
 * Retrofit declaration of the article endpoints. Each method returns a Call that does nothing
 * until the caller executes or enqueues it, and every response body is parsed as
 * ArticleListResponse, including the single-article lookup. Every request carries the os and
 * UserType query values.
 */
package com.welrenia.android.article.web.service;

import com.welrenia.android.article.data.model.response.ArticleListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArticleService {

    /**
     * The five category list calls share one shape: p is the page number and nb the page size,
     * e.g. page 2 with a page size of 20 adds p=2 and nb=20 to the query.
     */
    @GET("mobile_v4_liste_actus_all.php")
    Call<ArticleListResponse> getAllActuality(
            @Query(value = "os") String os,
            @Query(value = "p") int page,
            @Query(value = "nb") int pageLength,
            @Query(value = "UserType") String keyName
    );

    @GET("mobile_v4_liste_actus_valeurs.php")
    Call<ArticleListResponse> getValueActuality(
            @Query(value = "os") String os,
            @Query(value = "p") int page,
            @Query(value = "nb") int pageLength,
            @Query(value = "UserType") String keyName
    );

    @GET("mobile_v4_liste_actus_placements.php")
    Call<ArticleListResponse> getPlacementActuality(
            @Query(value = "os") String os,
            @Query(value = "p") int page,
            @Query(value = "nb") int pageLength,
            @Query(value = "UserType") String keyName
    );

    @GET("mobile_v4_liste_actus_marches.php")
    Call<ArticleListResponse> getMarketActuality(
            @Query(value = "os") String os,
            @Query(value = "p") int page,
            @Query(value = "nb") int pageLength,
            @Query(value = "UserType") String keyName
    );

    @GET("mobile_v4_liste_actus_rse.php")
    Call<ArticleListResponse> getRseActuality(
            @Query(value = "os") String os,
            @Query(value = "p") int page,
            @Query(value = "nb") int pageLength,
            @Query(value = "UserType") String keyName
    );

    /**
     * No page number or page size is sent for this list.
     */
    @GET("mobile_v4_liste_actus_les_plus_lus.php")
    Call<ArticleListResponse> getMostReadArticles(
            @Query(value = "os") String os,
            @Query(value = "UserType") String keyName
    );

    /**
     * The id goes out as a string query value, and the result still comes back as a list response.
     */
    @GET("mobile_v4_detail_actu.php")
    Call<ArticleListResponse> getArticle(
            @Query(value = "os") String os,
            @Query(value = "id") String id,
            @Query(value = "UserType") String keyName
    );

    /**
     * Filters by the given value string, sent as valeur, without paging.
     */
    @GET("mobile_v4_liste_par_valeur.php")
    Call<ArticleListResponse> getValueArticleList(
            @Query(value = "os") String os,
            @Query(value = "valeur") String value,
            @Query(value = "UserType") String keyName
    );
}
