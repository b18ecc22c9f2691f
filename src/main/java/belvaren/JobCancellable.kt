package belvaren

import io.reactivex.functions.Cancellable
import wg.v0_2

/**
 * Adapts job to RxJava's Cancellable so Rx disposal reaches it.
 */
internal class JobCancellable(
  val job: v0_2
) : Cancellable {
  override fun cancel() {
    v0_2.a_2.a(job, null, 1, null)
  }
}
