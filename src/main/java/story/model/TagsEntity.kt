/*
 * Gson model sorting a story's tags into six categories; both the lists and their entries are
 * nullable, and as a plain class it gets no data-class equals.
 */
package story.model

import com.google.gson.annotations.SerializedName

class TagsEntity (
    @SerializedName("organizations")
    var organizations: List<String?>?,
    @SerializedName("people")
    var people: List<String?>?,
    @SerializedName("location")
    var location: List<String?>?,
    @SerializedName("geography")
    var geography: List<String?>?,
    @SerializedName("events")
    var events: List<String?>?,
    @SerializedName("advertising")
    var advertising: List<String?>?
)
