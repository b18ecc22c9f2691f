/*
 * Retrofit declaration of the wallet valuation-history request. It is a form-encoded POST that
 * puts the wallet id into the path, the date in the body and the media value in the query, and
 * returns an untyped Object body.
 */
package com.welrenia.android.wallet.web.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Wallet service, used to get wallet valuation history.
 */
public interface WalletGraphicService {

    @Headers("Content-AlertKind:application/x-www-form-urlencoded; charset=UTF-8")
    @FormUrlEncoded
    @POST("/espace-perso/portefeuille/{idPortefeuille}/histo-valo/V4")
    Call<Object> getGraphic(
            @Path("idPortefeuille") long walletId,
            @Field("date") String date,
            @Query("media") String media
    );
}
