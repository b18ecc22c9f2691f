/*
 * Gson-mapped response with an optional event story and an optional list of story items.
 */
package topstories

import com.google.gson.annotations.SerializedName
import story.model.StoryEntity

data class TopStoriesAnswer(@SerializedName("event")
                            val event: StoryEntity?,
                            @SerializedName("items")
                            val items: List<StoryEntity>?)
