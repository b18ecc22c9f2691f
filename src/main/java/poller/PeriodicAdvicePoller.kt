/*
 * Turns the repository fetch into an endless ticker stream of front-page items.
 */
package poller

import app.feed.repository.FeedRepository
import frontpage.FrontPageTicker
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Fetches the repository's items right away and then every 30 seconds.
 */
class PeriodicAdvicePoller(
        private val repository: FeedRepository
) {

    fun pollAdvices() : Observable<List<FrontPageTicker>> {
        return Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMap {
                    // flatMap lets slow fetches overlap; a failed fetch emits nothing for that
                    // tick, and polling continues.
                    repository.fetchItems()
                            .toObservable()
                            .onErrorResumeNext(Observable.empty())
                }
    }
}
