/*
 * Immutable clear-history state; isCleared is null by default, distinct from false.
 */
package history

data class ClearHistoryLiveData(val isLoading: Boolean = false, val isCleared: Boolean? = null, val error: String = "")
