/*
 * Maps an optional error to a Completable: none completes at once and some(error) fails with that
 * error, passing through a second Option before it is unwrapped.
 */
package app.state

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import io.reactivex.Completable
import io.reactivex.CompletableSource

object ErrorToCompletableMapper : Function1<Option<out Throwable>, CompletableSource> {
    override fun invoke(maybeThrowable: Option<out Throwable>): CompletableSource {
        val maybeFlowable = when (maybeThrowable) {
            is None -> None
            is Some -> Some(Completable.error(maybeThrowable.value))
        }

        return when (maybeFlowable) {
            is None -> Completable.complete()
            is Some -> maybeFlowable.value
        }
    }
}
