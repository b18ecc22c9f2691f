/*
 * Holds a loading flag, a nullable deletion result and an error string.
 */
package app.alerts2

data class DeleteAlertPulseLiveData(
    val isLoading: Boolean = false,
    val deleted: Boolean? = null,
    val error: String = ""
)
