/*
 * Retrofit declaration that reports a purchase to "abonnement_android.php" as a form-encoded POST.
 * It sends the subscription id, the purchase token, a JSON string, its signature and an integer
 * client id as body fields, and decodes the reply as SubscribeRightsResponse.
 */
package com.welrenia.android.user.web.service;

import com.welrenia.android.user.model.response.SubscribeRightsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Subscription service, used to notify purchased rights.
 */
public interface SubscribeRightsService {


    @FormUrlEncoded
    @POST("abonnement_android.php")
    Call<SubscribeRightsResponse> notifyRights(

            @Field("subscription_id") String subscriptionId,
            @Field("purchase_token") String purchaseToken,
            @Field("postData") String jsonData,
            @Field("signature") String signature,
            @Field("client_id") int clientId

    );
}
