/*
 * Immutable UI state for home performance: loading flag, optional result, error text.
 */
package app.hilt

import app.model3.HomePerformance

data class I10HomePerformanceLiveData(
    val isLoading: Boolean = false,
    val performance: HomePerformance? = null,
    val error: String = ""
)
