/*
 * Immutable search state; searchList defaults to null, and error defaults to empty text.
 */
package history

import com.welrenia.android.app.common.model.StreamItem

data class SearchLiveData(val isLoading: Boolean = false, val searchList: List<StreamItem>? = null, val error: String = "")
