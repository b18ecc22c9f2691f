/*
 * Holds a loading flag, a nullable success result and an error string.
 */
package app.alerts2

data class AddAlertPulseLiveData(
    val isLoading: Boolean = false,
    val success: Boolean? = null,
    val error: String = ""
)
