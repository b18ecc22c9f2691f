package belvaren

import Yf.G_2
import Yf.e_2
import cg.g_2
import io.reactivex.c_2
import wg.a_2

internal class CompletableCoroutine(
  context: g_2,
  val observer: c_2
) : a_2<G_2>(context, false, true) {
  override fun Z0(
    throwable: Throwable,
    sourceIsCancellation: Boolean
  ) {
    try {
      // Only an error the observer does not take, or one whose handling throws, goes on to
      // ErrorReporter.
      if (observer.a(throwable)) return
    } catch (e: Throwable) {
      e_2.a(throwable, e)
    }
    ErrorReporter.report(throwable, context)
  }

  override fun a1(value: G_2) {
    try {
      observer.onComplete()
    } catch (e: Throwable) {
      // A failure inside onComplete is reported rather than thrown back into the coroutine.
      ErrorReporter.report(e, context)
    }
  }
}
