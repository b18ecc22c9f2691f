/*
 * Retrofit interface fetching paged historical quotations for one security as an RxJava Single.
 */
package com.welrenia.android.quotation.index.data.source

import com.welrenia.android.quotation.index.data.model.IndexHistoryQuotationResponseEntity
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IQuotationService {

    /**
     * The leading slash resolves this path against the base URL's host, and path values bind by
     * name, not by argument order. begin and end go out unencoded, so callers pass them already
     * URL-encoded.
     */
    @GET("/bourse/valeur/{codif}/{place}/{code}/{nbrligne}/{numpage}/hc")
    fun getQuotations(@Path("code") code: String, @Path("codif") codif: String,
                            @Path("place") place: String, @Path("nbrligne") nbrligne: Int,
                            @Path("numpage") numpage: Int, @Query("granularite") granularite: String,
                            @Query(value = "begin", encoded = true) begin: String, @Query(value = "end", encoded = true) end: String,
                            @Query("media") media: String): Single<IndexHistoryQuotationResponseEntity>
}
