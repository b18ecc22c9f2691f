/*
 * Shuts the SDK down by cancelling its coroutine scope at once. It then runs the close work on the
 * io scheduler, and CloseErrorHandler logs any failure. The close work closes the event notifier
 * first and then clears the SDK's disposables.
 */
package app.tracking

import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.cancel

internal class CloseAction(private val sdk: WelredorSdk) : () -> Boolean {

    override fun invoke(): Boolean {
        sdk.coroutineScope.cancel()

        // The result is the value of CompositeDisposable.add. That is false if the composite was
        // already disposed, and in that case the close subscription is disposed straight away.
        return sdk
            .disposables
            .add(
                Completable
                    .fromCallable(CloseCallable(sdk))
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = CloseErrorHandler(sdk)),
            )
    }

    companion object {
        // Body of the close callable, run on the io scheduler
        @JvmStatic
        fun closeSdk(sdk: WelredorSdk) {
            sdk.eventNotifier.close()
            // Clear disposes every item held but leaves the composite usable for later adds.
            sdk.disposables.clear()
        }
    }
}
