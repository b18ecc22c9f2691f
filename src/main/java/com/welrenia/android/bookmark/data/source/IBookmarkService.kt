/*
 * Declares Retrofit calls for bookmarks keyed by an id_sso query parameter: adding one with a JSON
 * body, listing all of them or a single page, and deleting one by article id. The add and delete
 * calls return Completable, so they report only success or failure.
 */
package com.welrenia.android.bookmark.data.source

import app.bookmark.BookmarkEntity
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

interface IBookmarkService {
    @Headers("Content-Type:application/json")
    @PATCH("me/bookmarks")
    fun bookmarkArticle(
        @Query("id_sso") idSso: Int,
        @Body articleId: JsonObject
    ): Completable

    @GET("me/bookmarks")
    fun getBookmarkList(@Query("id_sso") idSso: Int): Single<List<BookmarkEntity>>

    /**
     * This overload adds a page query parameter, which the other overload leaves out.
     */
    @GET("me/bookmarks")
    fun getBookmarkList(@Query("id_sso") idSso: Int, @Query("page") page: Int): Single<List<BookmarkEntity>>

    @DELETE("me/bookmarks/{id}")
    fun deleteBookmark(
        @Path("id") articleId: Int,
        @Query("id_sso") idSso: Int
    ): Completable
}
