/*
 * Immutable search-history state; searchList defaults to null, distinct from an empty list.
 */
package history

import com.welrenia.android.app.common.model.StreamItem

data class SearchHistoryLiveData(val isLoading: Boolean = false, val searchList: List<StreamItem>? = null, val error: String = "")
