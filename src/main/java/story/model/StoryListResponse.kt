/*
 * Gson wrapper whose "items" key holds the list of stories; the list itself may be null.
 */
package story.model

import com.google.gson.annotations.SerializedName

class StoryListResponse(
    @SerializedName("items")
    var items: List<StoryEntity>?
)
