/*
 * Holds a login reply decoded by Gson, mapping the server's keys to Java names: "name" becomes
 * lastName, "expiration" becomes expirationDate, "abonnements" becomes the subscription list and
 * "offers" becomes the permission object. Getters return the decoded values unchanged, with no
 * parsing or defaults.
 */
package com.welrenia.android.user.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.user.model.Subscription;
import com.welrenia.android.user.model.UserPermission;

import java.util.List;

public class AuthenticateLesEchosResponse {

    @SerializedName("id_sso")
    private String ssoId;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String lastName;

    @SerializedName("first_name")
    private String firstName;

    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    @SerializedName("expiration")
    private String expirationDate;

    /**
     * A boxed Boolean, so isSubscriber returns null when the key is absent, and unboxing that
     * result into a boolean throws.
     */
    @SerializedName("subscriber")
    private Boolean subscriber;

    @SerializedName("jwtid")
    private String jwtId;

    @SerializedName("abonnements")
    private List<Subscription> subscriptions;

    @SerializedName("offers")
    private UserPermission offers;



    public String getExpirationDate() {
        return expirationDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getJwtId() {
        return jwtId;
    }

    public String getLastName() {
        return lastName;
    }

    public UserPermission getOffers() {
        return offers;
    }

    public String getSsoId() {
        return ssoId;
    }

    public Boolean isSubscriber() {
        return subscriber;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

}
