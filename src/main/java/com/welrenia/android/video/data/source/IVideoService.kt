/*
 * Retrofit service that issues a fixed-path GET and emits the resulting VideoList through an
 * RxJava Observable.
 */
package com.welrenia.android.video.data.source

import io.reactivex.Observable
import video.VideoList
import retrofit2.http.GET

interface IVideoService {
        @GET("api/search/search/datatype/json/owner_id/OWNER_ID_1,OWNER_ID_2,OWNER_ID_3/mdtk/YOUR_MDTK_ID/zone/1/mode/last/datatype/json")
        fun videos(): Observable<VideoList>
}
