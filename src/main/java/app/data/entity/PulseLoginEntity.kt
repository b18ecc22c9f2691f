package app.data.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson body of the pulse login and registration replies; only the token is mapped.
 */
data class PulseLoginEntity(
    @SerializedName("token")
    var token: String
)
