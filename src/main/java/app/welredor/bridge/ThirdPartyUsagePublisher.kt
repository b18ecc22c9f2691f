package app.welredor.bridge

import android.database.sqlite.SQLiteBlobTooBigException
import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import app.logging.Logger
import app.network.ConnectivityProvider
import app.network.ErrorLogger
import retrofit2.HttpException
import app.state.isClientError
import app.state.logErrors
import usage.ProviderSource
import usagelimit.UsageLimiter

/**
 * Usages are removed from the database only after a successful upload or a 4xx rejection, so other
 * failures keep them for a later pass.
 */
class ThirdPartyUsagePublisher(
    private val api: ThirdPartyDataApi,
    private val dao: UsageLimiter,
    private val networkConnectivityProvider: ConnectivityProvider,
    private val networkErrorHandler: ErrorLogger,
    private val logger: Logger
) {
    /**
     * Publishes the usages persisted in the database whenever a network connection is available.
     */
    internal fun publishWhenConnected(): Completable =
        networkConnectivityProvider.observeConnectionType()
            .map { it != ConnectivityProvider.ConnectionType.NOT_CONNECTED }
            .distinctUntilChanged()
            .switchMapCompletable { networkAvailable ->
                if (networkAvailable) {
                    // switchMap disposes the running publication when connectivity is lost, and
                    // distinctUntilChanged keeps repeated connected events from restarting it.
                    publishPendingUsages()
                } else {
                    // Do nothing while no network is available
                    Completable.complete()
                }
            }

    /**
     * Subscribes to usages from the database and publishes them
     *
     * Any Http errors that occur during the publication of each usage are handled by the network error handler.
     */
    private fun publishPendingUsages(): Completable =
        dao
            .observeUsages()

            // on blob too big, refresh the dao
            .doOnError { error ->
                if (error is SQLiteBlobTooBigException) {
                    dao.refresh()
                }
            }

            // swallow blob too big errors, pass on any other error
            .onErrorResumeNext { error: Throwable ->
                if (error is SQLiteBlobTooBigException) {
                    // Completing empty ends this pass, so usages are read again only after the
                    // connection drops and returns.
                    Flowable.empty<List<ProviderSource>>()
                } else {
                    // Any other database error fails the whole publishWhenConnected chain, not
                    // just this pass.
                    Flowable.error<List<ProviderSource>>(error)
                }
            }

            // skip empty lists
            .filter { it.isNotEmpty() }
            .logErrors(logger, "Attempting to publish usages")

            // one pass at a time; lists emitted while a pass runs are dropped
            .onBackpressureDrop()
            .flatMapCompletable({ pendingUsages -> // one usage per stream
                Observable.fromIterable(pendingUsages)
                    .flatMapCompletable { usage -> publishUsage(usage) }
            }, false, 1)


    /**
     * Publishes the provided usage, and removes it from the database if successful or rejected with a client error.
     * Webserver errors are dealt with by the network error handler.
     *
     * @param usage the usage containing the body to be published
     */
    private fun publishUsage(usage: ProviderSource): Completable =
        Single.fromCallable { usage.convertUsage() }
            .flatMapCompletable(api::reportUsage)
            // wrapped in a Single so the network error handler's transformer can be applied
            .toSingleDefault(true)
            .compose(networkErrorHandler.errorTransformer())
            .ignoreElement()
            // This Usage is deemed processed, successful upload or rejected by the server, and therefore we remove the Usage from the Usages Table
            .doOnError {
                // a client error drops the usage
                if ((it as? HttpException)?.code()?.isClientError() == true)
                    // A rejected body would fail the same way on every retry, so it is dropped;
                    // 5xx and network errors leave the usage stored.
                    dao.countFor(usage)

            }
            .doOnComplete { dao.countFor(usage) }
            .compose(
                networkErrorHandler.logErrorCompletable {
                    "Error publishing tpd usage: $usage"
                })
            .onErrorComplete()

    companion object {

        // Only the outer Map type is checked at runtime here, because the nested type arguments
        // are erased.
        @Suppress("UNCHECKED_CAST")
        private fun ProviderSource.convertUsage(): ThirdPartyDataUsageBody =
            ThirdPartyDataUsageBody(
                name(),
                date(),
                usageMap() as Map<String, Map<String, List<String>>>
            )
    }
}
