/*
 * Handles errors that Rx could not deliver. Cancellations are dropped and all other errors go to
 * the RxJava error hook.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package belvaren

import kotlin.coroutines.CoroutineContext
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import kotlinx.coroutines.handleCoroutineException

internal object ErrorReporter {
  fun report(
    e: Throwable,
    context: CoroutineContext
  ) {
    if (e is CancellationException) return
    try {
      RxJavaPlugins.onError(e)
    } catch (e2: Throwable) {
      // If the hook itself throws, that failure is attached to the original error, which then goes
      // to the coroutine exception handler.
      e.addSuppressed(e2)
      handleCoroutineException(context, e)
    }
  }
}
