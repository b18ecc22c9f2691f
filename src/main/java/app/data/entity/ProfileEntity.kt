/*
 * Maps the JSON profile object to properties, one key per property; every field except email is
 * nullable, so those may be null after parsing.
 */
package app.data.entity

import com.google.gson.annotations.SerializedName

data class ProfileEntity(
    @SerializedName("avatarUrl")
    var avatarUrl: String?,
    @SerializedName("displayName")
    var displayName: String?,
    @SerializedName("echosConnectId")
    var echosConnectId: Int?,
    @SerializedName("email")
    var email: String,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("subscriberId")
    var subscriberId: String?,
    @SerializedName("userId")
    var userId: Int?,
    @SerializedName("userIdHash")
    var userIdHash: String?
)
