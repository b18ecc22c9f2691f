/*
 * UI state for a story list, with a slug string carried alongside the loaded stories.
 */
package app.story2

import com.welrenia.android.app.common.model.StreamItem

data class StoryLiveData(
    val isLoading: Boolean = false,
    val storyList: List<StreamItem>? = null,
    val error: String = "",
    val slugExtra: String = ""
)
