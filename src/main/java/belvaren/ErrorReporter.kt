package belvaren

import Yf.e_2
import cg.g_2
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import wg.G_2

internal object ErrorReporter {
  fun report(
    e: Throwable,
    context: g_2
  ) {
    // Cancellation is an expected way to end and is not reported.
    if (e is CancellationException) return
    try {
      RxJavaPlugins.onError(e)
    } catch (e2: Throwable) {
      e_2.a(e, e2)
      G_2.a(context, e)
    }
  }
}
