/*
 * Combines Completables into one that fails with the first error any source reports and otherwise
 * completes after every source has finished.
 */
package app.state

import arrow.core.none
import arrow.core.some
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicInteger

object RxHelpers {

    // Each source reports none() when it completes or some(error) when it fails.
    fun completeAfterAll(vararg sources: Completable): Completable {

        // Decremented for every result before the error test, so with three successes the first
        // two none() values are dropped and the third, at zero, completes the whole.
        val activeSources = AtomicInteger(sources.size)

        // With no sources the merge emits nothing, so the result completes at once.
        return Single.merge(sources.map { it.toSingleDefault(none<Throwable>()).onErrorReturn { e -> e.some() } })
                .filter { maybeThrowable -> activeSources.decrementAndGet() == 0 || !maybeThrowable.isEmpty() }
                .flatMapCompletable(ErrorToCompletableMapper)
    }
}
