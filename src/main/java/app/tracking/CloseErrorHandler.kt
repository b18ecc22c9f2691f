/*
 * Logs any failure raised while closing the SDK, using the internal logger and CloseErrorMessage.
 */
package app.tracking

internal class CloseErrorHandler(
    private val sdk: WelredorSdk,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        sdk.internalLogger.error(it, CloseErrorMessage)
    }
}
