/*
 * Immutable UI state for one advice item: a loading flag, an optional item and error text.
 */
package app.story2

import app.stream3.QuoteItemModel as Advice

data class StoryAdviceLiveData(
    val isLoading: Boolean = false,
    val advice: Advice? = null,
    val error: String = ""
)
