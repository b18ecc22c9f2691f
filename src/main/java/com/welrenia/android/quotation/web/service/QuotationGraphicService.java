/*
 * A Retrofit interface that fetches chart data for one instrument, named by three path segments.
 * The results are untyped, parsed as a plain Object.
 */
package com.welrenia.android.quotation.web.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QuotationGraphicService {

    /**
     * Because this path begins with a slash, Retrofit resolves it against the host root and drops
     * any path in the base URL. The same holds for the hdp call below.
     */
    @GET("/bourse/valeur/{ISIN}/{XPAR}/{CODE}/idp")
    Call<Object> getGraphicIdp(@Path("ISIN") String ISIN, @Path("XPAR") String XPAR, @Path("CODE") String CODE, @Query("granularite") int granularite, @Query("sessions") int sessions, @Query("media") String media);

    /**
     * Here granularite is a String, while the idp call sends it as an int.
     */
    @GET("/bourse/valeur/{ISIN}/{XPAR}/{CODE}/hdp")
    Call<Object> getGraphicHdp(@Path("ISIN") String ISIN, @Path("XPAR") String XPAR, @Path("CODE") String CODE,
                               @Query("duree") int duree, @Query("unitesDuree") String unitesDuree, @Query("granularite") String granularite, @Query("media") String media);

}
