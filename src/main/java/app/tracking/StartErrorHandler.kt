/*
 * Handles a failed start by disposing the SDK's disposables, then logging the error.
 */
package app.tracking

internal class StartErrorHandler(
    private val sdk: WelredorSdk,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Once disposed, the composite disposes anything added later, including the close
        // subscription.
        sdk.disposables.dispose()

        sdk.logInitError("Unhandled error when starting", throwable)
    }
}
