/*
 * Immutable snapshot of front page loading state, loaded stories and error text.
 */
package app.frontpage

import com.welrenia.android.app.common.model.StreamItem

data class FrontPageArticleLiveData(
    val isLoading: Boolean = false,
    val stories: List<StreamItem> = emptyList(),
    val error: String = ""
)
