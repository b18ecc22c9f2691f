/*
 * Immutable state holder with a loading flag, a nullable deletion flag (null by default) and error
 * text.
 */
package app.livedata

data class UserDeleteLiveData(
    val isLoading: Boolean = false,
    val isDeleted: Boolean? = null,
    val error: String = ""
)
