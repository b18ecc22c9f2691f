/*
 * Retrofit declaration of the wallet endpoints: listing and fetching wallets, creating, editing
 * and deleting them, marking one as favourite, and recording buys and sells. Every call sends the
 * media value as a query parameter, wallet ids go into the path, and write calls with data send it
 * as form fields. Reads return untyped Object bodies, createWallet returns a Long, and the rest
 * return Void, so those callers learn of success only from the HTTP status.
 */
package com.welrenia.android.wallet.web.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Wallet service, used to manage wallets.
 */
public interface WalletService {

    @GET("portefeuilles/liste/V4")
    Call<List<Object>> getWalletList(
            @Query("media") String media
    );

    @GET("portefeuille/{walletId}/V4")
    Call<Object> getWallet(
            @Path("walletId") long walletId,
            @Query("media") String media
    );

    /**
     * PUT on the bare path creates a wallet, while POST with an id edits one. liquidity is an int
     * here but a double in editWallet, so fractional amounts can only be sent when editing.
     */
    @FormUrlEncoded
    @PUT("portefeuille")
    Call<Long> createWallet(
            @Field("nom") String name,
            @Field("liquidites") int liquidity,
            @Field("devise") String currency,
            @Query("media") String media
    );

    @FormUrlEncoded
    @POST("portefeuille/{walletId}")
    Call<Void> editWallet(
            @Path("walletId") long walletId,
            @Field("nom") String name,
            @Field("liquidites") double liquidity,
            @Query("media") String media
    );

    /**
     * A PUT with no body; the wallet id and the media value alone identify the request.
     */
    @PUT("ptfselections/favori/portfolio/{walletId}/V4")
    Call<Void> selectBookmark(
            @Path("walletId") long walletId,
            @Query("media") String media
    );

    @DELETE("portefeuille/{walletId}")
    Call<Void> deleteWallet(
            @Path("walletId") long walletId,
            @Query("media") String media
    );

    @FormUrlEncoded
    @POST("portefeuille/{walletId}/achat")
    Call<Void> purchase(
            @Path("walletId") long walletId,
            @Field("codif") String codif,
            @Field("place") String place,
            @Field("code") String code,
            @Field("date") String date,
            @Field("commission") Double commission,
            @Field("devise_pourcent") String securityCurrency,
            @Field("quantite") int quantity,
            @Field("cours") Double value,
            @Query("media") String media
    );

    @FormUrlEncoded
    @POST("portefeuille/{walletId}/vente")
    Call<Void> sell(
            @Path("walletId") long walletId,
            @Field("codif") String codif,
            @Field("place") String place,
            @Field("code") String code,
            @Field("date") String date,
            @Field("commission") Double commission,
            @Field("devise_pourcent") String securityCurrency,
            @Field("quantite") int quantity,
            @Field("cours") Double value,
            @Query("media") String media
    );
}
