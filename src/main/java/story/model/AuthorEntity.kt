/*
 * Gson model for one story author, read from JSON by the keys in its annotations; subscribeLinks
 * is typed List<Any?>, so its entries have no fixed shape here.
 */
package story.model

import com.google.gson.annotations.SerializedName

data class AuthorEntity(
    @SerializedName("slug")
    var slug: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("signature")
    var signature: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("job")
    var job: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("subscribeLinks")
    var subscribeLinks: List<Any?>?
)
