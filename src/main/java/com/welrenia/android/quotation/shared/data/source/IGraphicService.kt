/*
 * Declares the Retrofit calls that fetch chart data for one security. Both build the same path
 * from three identifiers and return an RxJava Single, which emits one parsed entity or an error.
 */
package com.welrenia.android.quotation.shared.data.source

import com.welrenia.android.quotation.shared.data.model.graphic.GraphicHdpEntity
import com.welrenia.android.quotation.shared.data.model.graphic.GraphicIdpEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IGraphicService {
    @GET("/bourse/valeur/{ISIN}/{XPAR}/{CODE}/hdp")
    fun getGraphicHdp(
        @Path("ISIN") isin: String,
        @Path("XPAR") xpar: String,
        @Path("CODE") code: String,
        @Query("duree") duree: Int,
        @Query("unitesDuree") unitesDuree: String,
        @Query("granularite") granularite: String,
        @Query("media") media: String
    ): Single<GraphicHdpEntity>

    /**
     * Unlike the hdp call, granularity is an integer here and the span is a session count with no
     * unit.
     */
    @GET("/bourse/valeur/{ISIN}/{XPAR}/{CODE}/idp")
    fun getGraphicIdp(
        @Path("ISIN") isin: String,
        @Path("XPAR") xpar: String,
        @Path("CODE") code: String,
        @Query("granularite") granularite: Int,
        @Query("sessions") sessions: Int,
        @Query("media") media: String
    ): Single<GraphicIdpEntity>
}
