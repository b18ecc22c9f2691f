/*
 * A Retrofit interface for raw materials: a GET for the short list and a GET for one material's
 * full sheet, each with the media query parameter.
 */
package com.welrenia.android.quotation.web.service;

import com.welrenia.android.quotation.model.response.RawMaterialFullResponse;
import com.welrenia.android.quotation.model.response.RawMaterialShortResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RawMaterialService {

    @GET("matieres-premieres/liste/V4")
    Call<List<RawMaterialShortResponse>> getRawMaterialList(@Query("media") String media);

    /**
     * This uses the value sheet path with the V4 suffix and parses the response as
     * RawMaterialFullResponse. Path segments are filled by name, not by position.
     */
    @GET("valeur/{codif}/{place}/{code}/fiche/V4")
    Call<RawMaterialFullResponse> getRawMaterial(@Path("code") String code, @Path("codif") String codif, @Path("place") String placeCotation, @Query("media") String media);

}
