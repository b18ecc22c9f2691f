/*
 * Gson model of a token reply that pairs the numeric "id_sso" with a "token" string; absent keys
 * leave both fields null.
 */
package com.welrenia.android.user.model.response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("id_sso")
    Long ssoId;

    @SerializedName("token")
    String token;

    public Long getSsoId() {
        return ssoId;
    }

    public String getToken() {
        return token;
    }
}
