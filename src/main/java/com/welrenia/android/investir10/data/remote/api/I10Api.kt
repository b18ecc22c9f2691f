package com.welrenia.android.investir10.data.remote.api

import u9.AnalyseDto
import u9.Constituent
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface I10Api {

    /**
     * Both calls return a Single stream of the parsed response body.
     */
    @GET("api/v2/investir10")
    fun getHomeAnalyse(): Single<AnalyseDto>
    
    /**
     * selection fills the path, e.g. "x" requests api/v2/investir10/x/constituents.
     */
    @GET("api/v2/investir10/{selection}/constituents")
    fun getListSelection(@Path("selection") selection: String): Single<List<Constituent>>

}
