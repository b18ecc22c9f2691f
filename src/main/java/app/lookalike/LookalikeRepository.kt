/*
 * Keeps a workspace's lookalike data, fetched from an API, persisted in a preference and published
 * to observers. run first loads from the network, falling back to the stored value or an empty
 * default. It then refetches on session updates, retrying once connected. observeLookalikes only
 * emits after run's Completable is subscribed, and it replays the latest value to new observers.
 */
package app.lookalike

import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.lookalike.api.LookalikeDataApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.network.ErrorLogger
import app.enrich.EventSource
import app.state.Preference

class LookalikeRepository(
    private val workspaceId: String,
    private val api: LookalikeDataApi,
    private val sessionIdProvider: EventSource,
    private val repository: Preference<LookalikeData>,
    private val networkErrorHandler: ErrorLogger
) : LookalikeSource {

    override fun observeLookalikes(): Observable<LookalikeData> = subject

    private val subject: BehaviorSubject<LookalikeData> = BehaviorSubject.create<LookalikeData>()

    private fun getFromCache(): Single<LookalikeData> {
        // A missing stored value gives DEFAULT_VALUE.
        return Single.fromCallable { repository.get() ?: DEFAULT_VALUE }
    }

    private fun getFromNetworkOrCache(): Single<LookalikeData> {
        return getLookalikesAndPersist().onErrorResumeNext { getFromCache() }
    }

    private fun getWithRetry(): Single<LookalikeData> {
        return getLookalikesAndPersist().compose(networkErrorHandler.retryWhenConnected())
    }

    private fun getLookalikesAndPersist(): Single<LookalikeData> {
        // defer makes each subscription, including each retry, issue a fresh API call. Only
        // successful results are stored.
        return Single.defer { api.getLookalikes(workspaceId) }
            .compose(networkErrorHandler.logError(errorMessageFunc = { "Error fetching lookalike data" }))
            .doOnSuccess { repository.store(it) }
    }

    // Refetches on every session update; the current session is skipped unless only the default value is known.
    fun run(): Completable =
        getFromNetworkOrCache()
            .toObservable()
            .flatMap { lookalikeData ->
                sessionIdProvider.getUpdates()
                    .skip(if (lookalikeData === DEFAULT_VALUE) 0L else 1L)
                    .switchMapSingle {
                        // switchMapSingle drops a pending fetch when a newer session arrives. A
                        // fetch that still fails re-emits the initially loaded value instead of
                        // ending the stream.
                        getWithRetry()
                            .onErrorResumeNext { Single.just(lookalikeData) }
                    }
                    .startWith(lookalikeData)
            }
            .distinctUntilChanged()
            .doOnNext { subject.onNext(it) }
            .subscribeOn(Schedulers.io())
            .ignoreElements()

    companion object {
        // run compares with ===, so only this instance, not any equal empty list, counts as the
        // default.
        private val DEFAULT_VALUE = LookalikeData(emptyList())
    }
}
