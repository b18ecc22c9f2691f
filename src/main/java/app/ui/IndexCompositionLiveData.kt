/*
 * Holds one screen state: loading, a result list, or an error text.
 */
package app.ui

import app.index.model.IndexComposition

data class IndexCompositionLiveData(
    val isLoading: Boolean = false,
    val compositions: List<IndexComposition>? = null,
    val error: String = ""
)
