/*
 * UI state for a single story detail: a loading flag, an optional story and an error message.
 */
package app.story2

import com.welrenia.android.app.common.model.StreamItem

data class StoryDetailLiveData(
    val isLoading: Boolean = false,
    val story: StreamItem?= null,
    val error: String = ""
)
