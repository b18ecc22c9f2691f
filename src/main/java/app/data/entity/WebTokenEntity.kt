package app.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson body of the WebFG user-token reply; only the token is mapped.
 */
data class WebTokenEntity(
    @SerializedName("token")
    var token: String
)
