/*
 * Keeps a workspace's script text current and publishes it to scriptText subscribers. run fetches
 * the script once from the endpoint, falling back to the preference-backed cache on error, and
 * then polls at the configured interval. Fetched text is trimmed, and it is saved to the
 * preference and to maybeScript when it differs from the cached copy.
 */
package statesync

import app.state.Preference
import app.rx.handlers.ConfigProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import network.NetworkErrorHandler
import arrow.core.None
import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.toOption
import java.util.concurrent.TimeUnit

internal class ScriptRepository(
        private val workspaceId: String,
        private val repository: Preference<String>,
        private val configProvider: ConfigProvider,
        private val networkErrorHandler: NetworkErrorHandler,
        private val endpoint: (String) -> Single<String>
) : ScriptFetcher {

    /**
     * Read once at construction and trimmed, so it compares equal to trimmed fetched text.
     * getScript replaces it whenever it saves a new script.
     */
    private var maybeScript: Option<String> = repository.get().toOption()
            .map { it.trim() }

    /**
     * Replays the latest script to each new subscriber. It emits nothing until run is subscribed
     * and produces a value.
     */
    private val scriptSubject: io.reactivex.subjects.BehaviorSubject<String> = io.reactivex.subjects.BehaviorSubject.create()

    private val scriptObservable: Observable<String> = scriptSubject

    override fun scriptText(): Observable<String> = scriptObservable

    private fun getScript(): Single<String> =
            endpoint(workspaceId)
                    .map { it.trim() }
                    .e(networkErrorHandler.handleNetworkErrors(errorMessageFunc = { "Error retrieving script" }))
                    .k { script ->
                        // persist the script only when it differs from the cached one
                        maybeScript
                                .filter { it == script }
                                .fold(
                                        ifEmpty = {
                                            repository.set(script)
                                            maybeScript = script.toOption()
                                        },
                                        ifSome = { }
                                )
                    }

    private fun getScriptFromCache(): Maybe<String> {
        return maybeScript
                .map { Maybe.just(it) }
                .getOrElse { Maybe.empty() }
    }

    /**
     * Each configuration emission restarts the timer through switchMap. With no cached script the
     * first tick is immediate, so 60 seconds gives fetches at 0, 60 and 120. With a cached script
     * the fetches start at 60.
     */
    private fun pollForScriptChanges(): Observable<String> =
            configProvider.configuration()
                    .map { it.scriptRefreshIntervalInSeconds }
                    .switchMap { timeInSeconds: Long ->
                        if (maybeScript is None) {
                            Observable.interval(0, timeInSeconds, TimeUnit.SECONDS)
                        } else {
                            Observable.interval(timeInSeconds, TimeUnit.SECONDS)
                        }.switchMapMaybe {
                            getScript()
                                    .e(networkErrorHandler.networkErrorTransformer())
                                    .toMaybe()
                                    .l()
                        }
                    }

    /**
     * Makes one fetch. Any error yields the cached script instead, or completes empty when nothing
     * is cached.
     */
    private fun refreshScriptMaybe(): Maybe<String> =
            getScript()
                    .toMaybe()
                    .onErrorResumeNext { _: Throwable -> getScriptFromCache() }

    /**
     * concatArray starts polling only after the first fetch completes, and distinctUntilChanged
     * stops an identical script from being published twice in a row.
     */
    fun run(): Completable =
        Observable.concatArray(refreshScriptMaybe().toObservable(), pollForScriptChanges())
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .doOnNext { scriptSubject.onNext(it) }
                .ignoreElements()
}
