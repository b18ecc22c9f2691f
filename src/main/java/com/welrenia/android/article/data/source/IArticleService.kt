/*
 * Declares a Retrofit interface with three GET endpoints. Each one returns an RxJava Single of the
 * parsed response, so the request runs only when a caller subscribes. Every call sends an os
 * parameter. The two list endpoints take p and nb for paging.
 */
package com.welrenia.android.article.data.source

import com.welrenia.android.article.data.model.FolderArticleListResponse
import com.welrenia.android.article.data.model.response.ArticleListResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface IArticleService {

    @GET("mobile_v4_liste_dossiers.php")
    fun folders(
        @Query("os") val_os : String,
        @Query("p") p : Int,
        @Query("nb") nb : Int,
        @Query("rub" ) rub: String? = null,
        @Query("UserType") userType: String? = null
    ): Single<ArticleListResponse>

    @GET("mobile_v4_liste_articles_dossiers.php")
    fun articlesByFolder(
        @Query("os") val_os: String,
        @Query("id") id: String
    ): Single<FolderArticleListResponse>

    @GET("mobile_v4_liste_par_valeur.php")
    fun articlesByValue(
        @Query("os") val_os: String,
        @Query("valeur") value: String,
        @Query("profil") profil: String,
        @Query("p") p: Int?,
        @Query("nb") nb: Int?,
        @Query("UserType") userType: String
    ): Single<ArticleListResponse>

}
