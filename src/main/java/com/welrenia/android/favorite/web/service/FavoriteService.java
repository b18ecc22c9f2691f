/*
 * Retrofit interface for favorite selections: listing and fetching them, creating, renaming and
 * deleting a selection, adding or removing one item, and selecting a bookmark. Each method returns
 * a Retrofit Call that the caller must execute or enqueue, and every one sends the platform as the
 * media query parameter.
 */
package com.welrenia.android.favorite.web.service;

import com.welrenia.android.favorite.model.Favorite;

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
 * Favorite service. Handles favorite lists and favorite assets
 */

public interface FavoriteService {
    @GET("selections/liste/V4")
    Call<List<Favorite>> getFavoriteList(@Query("media") String platform);

    @GET("selection/{favoriteId}/V4")
    Call<Favorite> getFavorite(@Path("favoriteId") long id, @Query("media") String platform);

    /**
     * The item's code, codif and place go URL-encoded in the PUT body, not in the path.
     */
    @FormUrlEncoded
    @PUT("selection/{favoriteId}")
    Call<Void> addToFavorite(@Path("favoriteId") long id, @Field("code") String code, @Field("codif") String codif, @Field("place") String place, @Query("media") String platform);

    /**
     * Path segments run codif, place, code, which is not the order of the method parameters.
     */
    @DELETE("selection/{favoriteId}/{codif}/{place}/{code}")
    Call<Void> deleteItemFromFavorite(@Path("favoriteId") long id, @Path("code") String code, @Path("codif") String codif, @Path("place") String place, @Query("media") String platform);

    @DELETE("selection/{favoriteId}")
    Call<Void> deleteFavorite(@Path("favoriteId") long id, @Query("media") String platform);

    /**
     * Sends the name as a form field and expects a Long in the response body.
     */
    @FormUrlEncoded
    @PUT("selection")
    Call<Long> createFavorite(@Field("nom") String name, @Query("media") String platform);

    @FormUrlEncoded
    @POST("selection/{favoriteId}")
    Call<Void> renameFavorite(@Path("favoriteId") long id, @Field("nom") String name, @Query("media") String platform);

    @PUT("ptfselections/favori/selection/{favoriteId}/V4")
    Call<Void> selectBookmark(@Path("favoriteId") long id, @Query("media") String os);

}
