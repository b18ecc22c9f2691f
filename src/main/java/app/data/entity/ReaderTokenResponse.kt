/*
 * Pairs a reader access token with its expiresIn value from JSON.
 */
package app.data.entity

import com.google.gson.annotations.SerializedName

data class ReaderTokenResponse(
    @SerializedName("expiresIn")
    var expiresIn: Int,
    @SerializedName("readerAccessToken")
    var readerAccessToken: String
)
