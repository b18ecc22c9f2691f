/*
 * Adapts a coroutine Job to RxJava's Cancellable, so an Rx cancel call cancels the job.
 */
package belvaren

import io.reactivex.functions.Cancellable
import kotlinx.coroutines.Job

internal class JobCancellable(
  val job: Job
) : Cancellable {
  override fun cancel() {
    job.cancel()
  }
}
