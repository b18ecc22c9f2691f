/*
 * One BehaviorSubject holds the latest configuration: refresh writes into it, and configuration()
 * reads from it. sync runs a first refresh, then a polling loop whose period comes from the
 * subject. Fetch errors are logged and swallowed, so neither sync nor its interval ends on a
 * network failure.
 */
package app.config

import app.logging.Logger
import app.network.ErrorLogger
import app.rx.handlers.ConfigProvider
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Serves the stored configuration at once and replaces it with each one fetched: sync fetches on
 * subscription, then again every syncFrequencySeconds of the current configuration.
 */
internal class ConfigProviderImpl(
    private val workspaceId: String,
    private val repository: ConfigRepository,
    private val logger: Logger,
    private val networkErrorHandler: ErrorLogger
) : ConfigProvider {
    /**
     * With a stored value, subscribers get it at once; without one, they wait for the first fetch.
     */
    private val subject: BehaviorSubject<SdkConfiguration> =
        repository.stored(workspaceId)?.let { BehaviorSubject.createDefault(it) } ?: BehaviorSubject.create()

    override fun configuration(): Observable<SdkConfiguration> = subject.distinctUntilChanged()

    fun sync(): Completable =
        refresh().andThen(
            configuration()
                .map { it.syncFrequencySeconds }
                .distinctUntilChanged()
                .switchMapCompletable { seconds ->
                    Observable.interval(seconds, seconds, TimeUnit.SECONDS).flatMapCompletable { refresh() }
                }
        )

    fun clear() = repository.clear(workspaceId)

    private fun refresh(): Completable =
        repository.fetch(workspaceId)
            .compose(networkErrorHandler.logError<SdkConfiguration> { "Error fetching configuration" })
            .doOnSuccess {
                logger.debug { "Configuration: $it" }
                subject.onNext(it)
            }
            .ignoreElement()
            .onErrorComplete()
}
