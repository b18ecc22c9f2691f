package u9

import com.google.gson.annotations.SerializedName

/**
 * An author of the strategy post.
 */
data class AccountDto(
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("job")
    val job: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("signature")
    val signature: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("type")
    val type: String?
)
