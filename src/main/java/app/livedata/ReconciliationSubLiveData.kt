/*
 * Immutable state holder with a loading flag, a nullable success flag (null by default) and error
 * text.
 */
package app.livedata

data class ReconciliationSubLiveData(
    val isLoading: Boolean = false,
    val isSynchroSucceed: Boolean? = null,
    val error: String = ""
)
