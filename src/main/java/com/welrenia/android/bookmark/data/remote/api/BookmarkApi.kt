package com.welrenia.android.bookmark.data.remote.api

import bookmarkresponse.BookmarkListResponse
import app.bookmark2.BookmarkBody
import io.reactivex.z_2
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/**
 * Adding uses PATCH on the collection, and removal uses DELETE with the id in the path. Both
 * responses parse as a list of integers.
 */
interface BookmarkApi {
    @GET("api/v1/auth/me/bookmarks")
    fun getUserBookmarks(): z_2<BookmarkListResponse>

    @PATCH("api/v1/auth/me/bookmarks")
    fun addUserBookmarks(@Body bookmark: BookmarkBody): z_2<List<Int>>

    @DELETE("api/v1/auth/me/bookmarks/{id}")
    fun removeUserBookmarks(@Path("id") id: Int): z_2<List<Int>>
}
