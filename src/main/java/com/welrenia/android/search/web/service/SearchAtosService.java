/*
 * Declares the Retrofit calls for market-value searches: a most-consulted list and a search by
 * label, type and media, each executed by the caller.
 */
package com.welrenia.android.search.web.service;

import com.welrenia.android.search.model.SearchAtosEntry;
import com.welrenia.android.search.model.SearchAtosResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchAtosService {
    @GET("bourse/lesechos-topconsultees")
    Call<List<SearchAtosEntry>> getMostSeen(@Query("media") String media);

    /**
     * The three query values are sent as the libelle, type and media URL parameters, and the
     * response is parsed into one result object.
     */
    @GET("bourse/valeur/recherche/V4")
    Call<SearchAtosResult> search(@Query("libelle") String libelle,
                                  @Query("type") String type,
                                  @Query("media") String media);
}
