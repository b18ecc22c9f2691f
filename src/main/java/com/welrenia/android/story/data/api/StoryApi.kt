/*
 * Retrofit endpoints for stories: a paged post list filtered by section ids, a most-read list
 * whose filters are fixed, and a single post by id. Each method returns an unexecuted Call that
 * the caller must enqueue or execute.
 */
package com.welrenia.android.story.data.api

import story.model.StoryEntity
import story.model.StoryListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StoryApi {

    /**
     * Retrofit repeats the sectionIds[] parameter once for each list entry; limit sets the page
     * size and page selects the page.
     */
    @GET("api/v2/posts")
    fun getStories(@Query("sectionIds[]") subSectionIds: ArrayList<String>,
                   @Query("limit") count: Int, @Query("page") index: Int): Call<StoryListResponse>

    /**
     * Every filter, including the limit of 3, is fixed in the path, so the call takes no
     * arguments.
     */
    @GET("api/v2/most-read?types[]=ART::&types[]=ART:DOS:&types[]=ART:LIVE:&types[]=ART:DIAPO:&types[]=ART:BRAND:&types[]=ART:CONS:&types[]=ART:VAL:&duration=7&limit=3")
    fun getMostReadStories(): Call<List<StoryEntity>>


    @GET("api/v2/posts/{id}")
    fun getStory(@Path("id") storyId: String): Call<StoryEntity>
}
