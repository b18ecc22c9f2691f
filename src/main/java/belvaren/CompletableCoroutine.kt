/*
 * Runs a coroutine whose outcome goes to an RxJava CompletableEmitter. Completion calls
 * onComplete, while cancellation or failure goes to tryOnError, and errors that cannot be
 * delivered go to ErrorReporter.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package belvaren

import kotlin.coroutines.CoroutineContext
import io.reactivex.CompletableEmitter
import kotlinx.coroutines.AbstractCoroutine

internal class CompletableCoroutine(
  context: CoroutineContext,
  val observer: CompletableEmitter
) : AbstractCoroutine<Unit>(context, false, true) {
  override fun onCancelled(
    throwable: Throwable,
    sourceIsCancellation: Boolean
  ) {
    try {
      // tryOnError returns false when the emitter can no longer accept the error, so the error is
      // reported instead.
      if (observer.tryOnError(throwable)) return
    } catch (e: Throwable) {
      throwable.addSuppressed(e)
    }
    ErrorReporter.report(throwable, context)
  }

  override fun onCompleted(value: Unit) {
    try {
      observer.onComplete()
    } catch (e: Throwable) {
      ErrorReporter.report(e, context)
    }
  }
}
