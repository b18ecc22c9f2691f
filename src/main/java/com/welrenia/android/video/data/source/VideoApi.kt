/*
 * Retrofit API for the same fixed GET path, returning a Call that the caller executes or enqueues.
 */
package com.welrenia.android.video.data.source

import video.VideoList
import retrofit2.Call
import retrofit2.http.GET

interface VideoApi {
        @GET("api/search/search/datatype/json/owner_id/OWNER_ID_1,OWNER_ID_2,OWNER_ID_3/mdtk/YOUR_MDTK_ID/zone/1/mode/last/datatype/json")
        fun getVideos(): Call<VideoList>
}
