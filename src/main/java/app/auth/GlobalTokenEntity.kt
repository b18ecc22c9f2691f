/*
 * Gson model mapping the JSON keys access_token and expires_in of a token response.
 */
package app.auth

import com.google.gson.annotations.SerializedName

data class GlobalTokenEntity(@SerializedName("access_token")
                             val accessToken: String,

                             @SerializedName("expires_in")
                             val expiresIn: Int)
