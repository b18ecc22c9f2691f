package app.indexview

import com.welrenia.android.app.common.model.StreamItem

/**
 * State of a quote list: loading, the rows, or an error text (empty when there is none).
 */
data class IndexWebfgState(
    val isLoading: Boolean = false,
    val data: List<StreamItem>? = null,
    val error: String = ""
)
