/*
 * Retrofit endpoints for market data. The first uses a fixed query embedded in the path that
 * returns a short sorted list of three entries. The second POSTs a serialized QuoteJsonBody search
 * and leaves its response untyped as Any.
 */
package com.welrenia.android.frontpage.jalnerio.data.remote.api

import com.welrenia.android.quotation.index.data.model.QuoteJsonBody
import io.reactivex.Single
import app.market.top.RalreLiaResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface JalnerioApi {
    @GET("lists/TK/ralrelia/SRDSHORT?embedded=FIELDS&FIELDSFields=DISPLAY_NAME,EVENT3,ISIN,LISTING_ID,M_CUR,M_SYMB,MARKET,MIC,SC_GROUPED,LVAL_NORM,NC2_PR_NORM&size=3&sortField=NC2_PR_NORM")
    fun getRalreLia(): Single<RalreLiaResponse>

    @POST("quotes/_search")
    fun getJalnerio(@Body request: QuoteJsonBody): Single<Any>
}
