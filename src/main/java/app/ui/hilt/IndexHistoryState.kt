/*
 * Immutable snapshot of one history load: loading flag, the loaded data or an error message.
 */
package app.ui.hilt

import app.index.model.IndexHistoricalData

data class IndexHistoryState(
    val isLoading : Boolean = false,
    val quoteItem : IndexHistoricalData? = null,
    val error: String = ""
) {
    override fun toString(): String {
        return "IndexHistoryLiveData(isLoading=$isLoading, quoteItem=$quoteItem, error=$error)"
    }
}
