/*
 * A Retrofit interface for indices: a GET for the short list and a GET for one index's full sheet,
 * each with the media query parameter.
 */
package com.welrenia.android.quotation.web.service;

import com.welrenia.android.quotation.model.response.IndexFullResponse;
import com.welrenia.android.quotation.model.response.IndexShortResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IndexService {

    @GET("indices/liste/V4")
    Call<List<IndexShortResponse>> getIndexList(@Query("media") String media);

    /**
     * Retrofit fills path segments by name, not by parameter position. The URL order is codif,
     * place, code, even though the parameters are declared code, codif, place.
     */
    @GET("indice/{codif}/{place}/{code}/fiche/V4")
    Call<IndexFullResponse> getIndex(@Path("code") String code, @Path("codif") String codif, @Path("place") String placeCotation, @Query("media") String media);

}
