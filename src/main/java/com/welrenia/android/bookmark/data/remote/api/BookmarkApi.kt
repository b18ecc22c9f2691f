/*
 * Declares the Retrofit endpoints for the signed-in user's bookmarks: listing them, adding one
 * from a request body, and deleting one by its id. Each call returns a Single that emits one
 * response or an error.
 */
package com.welrenia.android.bookmark.data.remote.api

import bookmarkresponse.BookmarkListResponse
import app.bookmark2.BookmarkBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface BookmarkApi {
    @GET("api/v1/auth/me/bookmarks")
    fun getUserBookmarks(): Single<BookmarkListResponse>

    @PATCH("api/v1/auth/me/bookmarks")
    fun addUserBookmarks(@Body bookmark: BookmarkBody): Single<List<Int>>

    @DELETE("api/v1/auth/me/bookmarks/{id}")
    fun removeUserBookmarks(@Path("id") id: Int): Single<List<Int>>
}
