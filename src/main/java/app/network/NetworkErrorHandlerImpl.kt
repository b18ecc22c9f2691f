/*
 * Wraps network work, both RxJava Singles and Completables and coroutine Flows, with a retry
 * policy and error logging. IOExceptions and HTTP failures that are not client errors are retried
 * after an exponential backoff from backoffDelay. After an IOException, a retry also waits until
 * networkConnectivityProvider reports a connection. All other errors fail at once. The logging
 * transformers and catchAndLogError pass each error to the private logError. It ignores
 * IOExceptions, logs HTTP failures and reports the rest to errorReporter.
 */
package app.network

import app.errorreporting.ErrorReporter
import app.logging.Logger
import app.network.ConnectivityProvider.ConnectionType.NOT_CONNECTED
import app.state.RequestException
import app.state.isClientError
import app.state.toWelredorError
import com.welredor.android.common.model.RequestError
import com.squareup.moshi.JsonAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import retrofit2.HttpException

internal class NetworkErrorHandlerImpl(
    private val networkConnectivityProvider: ConnectivityProvider,
    private val errorAdapter: JsonAdapter<RequestError>,
    private val logger: Logger,
    private val errorReporter: ErrorReporter,
    private val initialDelayMillis: Long = 500,
    private val maxRetries: Int = 3,
) : ErrorLogger {

    override fun logErrorCompletable(
        shouldReportError: Boolean,
        errorMessageFunc: () -> String,
    ): CompletableTransformer =
        CompletableTransformer { upstream ->
            upstream.doOnError { logError(shouldReportError, errorMessageFunc, it) }
        }

    /**
     * Runs block as a one-element flow under the flow retry policy; first() returns its value, or
     * rethrows the last failure once retries stop.
     */
    override suspend fun <T> runCatchingSuspend(block: suspend () -> T): T =
        flow { emit(block()) }.retryWhenConnectedFlow().first()

    override fun <T> catchAndLogError(
        upstream: Flow<T>,
        replacementValue: T?,
        shouldReportError: Boolean,
        errorMessageFunc: () -> String
    ): Flow<T> = upstream.catch { throwable ->
        logError(shouldReportError, errorMessageFunc, throwable)
        // With a null replacement the flow completes after the error without emitting anything.
        replacementValue?.also { emit(it) }
    }

    /**
     * Retries with exponential backoff up to [maxRetries] times. After an IOException the retry
     * waits until the network is reported as connected again.
     */
    override fun <T> errorTransformer(): SingleTransformer<T, T> =
        SingleTransformer { upstream ->
            var currentRetry = 0
            // currentRetry is created once per application of the transformer and shared by all
            // its retries; a success resets it to zero.
            upstream.doOnSuccess {
                currentRetry = 0
            }.retryWhen { retryStream ->
                retryStream.flatMap<Any> { throwable ->
                    when {
                        // Post-increment compares the old count: with maxRetries 3, the first
                        // three errors raise it to 1, 2 and 3, giving default delays of 500, 1000
                        // and 2000 ms, and the fourth error is rethrown.
                        currentRetry++ >= maxRetries -> Flowable.error(throwable)
                        throwable is IOException -> Flowable.timer(backoffDelay(currentRetry), TimeUnit.MILLISECONDS)
                            .flatMap {
                                // After the backoff, each emitted connection type other than
                                // NOT_CONNECTED triggers a resubscription, so the retry waits
                                // while disconnected.
                                networkConnectivityProvider.observeConnectionType()
                                    .toFlowable(BackpressureStrategy.ERROR)
                                    .filter { it != NOT_CONNECTED }
                                    .map { it }
                                    .subscribeOn(Schedulers.io())
                            }
                        // Client errors, as judged by isClientError, are passed on without a
                        // retry.
                        throwable is HttpException && throwable.code().isClientError() -> Flowable.error(throwable)
                        throwable is HttpException -> Flowable.timer(
                            backoffDelay(currentRetry),
                            TimeUnit.MILLISECONDS
                        )
                        else -> Flowable.error(throwable)
                    }
                }
            }
        }

    override fun <T> logError(
        shouldReportError: Boolean,
        errorMessageFunc: () -> String
    ): SingleTransformer<T, T> =
        SingleTransformer { upstream ->
            upstream.doOnError { logError(shouldReportError, errorMessageFunc, it) }
        }

    override fun <T> catchErrors(upstream: Flow<T>): Flow<T> = upstream.retryWhenConnectedFlow()

    /**
     * attempt starts at 0, so with the defaults the three retries wait 500, 500 and 1000 ms, and
     * the failure at attempt 3 is rethrown.
     */
    private fun <T> Flow<T>.retryWhenConnectedFlow(): Flow<T> = retryWhen { cause, attempt ->
        val backoff = backoffDelay(attempt.toInt())
        when {
            attempt >= maxRetries -> false
            cause is IOException -> {
                delay(backoff)
                // Reads the current connection type once and only suspends, until a connected type
                // is emitted, if it is NOT_CONNECTED.
                if (networkConnectivityProvider.observeConnectionType().awaitFirst() == NOT_CONNECTED) {
                    networkConnectivityProvider.observeConnectionType()
                        .asFlow()
                        .first { it != NOT_CONNECTED }
                }
                true
            }
            cause is HttpException && !cause.code().isClientError() -> {
                delay(backoff)
                true
            }
            else -> false
        }
    }

    /**
     * repeat runs zero times for counts below 1, so attempts 0 and 1 both give initialDelayMillis;
     * each later attempt doubles it, e.g. 500, 1000 and 2000 for attempts 1, 2 and 3.
     */
    fun backoffDelay(attempt: Int): Long {
        var delay = initialDelayMillis
        repeat(attempt - 1) {
            delay *= 2
        }
        return maxOf(initialDelayMillis, delay)
    }

    private fun logError(
        shouldReportError: Boolean,
        errorMessageFunc: () -> String,
        throwable: Throwable
    ) {
        when (throwable) {
            is IOException -> {
                // ignore
            }
            is HttpException -> {
                val error = throwable.toWelredorError(errorAdapter)
                // A RequestException is logged with its own localized message instead of the
                // caller's message.
                if (error is RequestException) {
                    logger.log(throwable) { error.localizedMessage }
                } else {
                    logger.log(throwable, errorMessageFunc)
                }
                // Only client errors are reported, and only when shouldReportError is true.
                if (shouldReportError && throwable.code().isClientError()) {
                    errorReporter.report(errorMessageFunc(), error)
                }
            }
            else -> {
                // Any other throwable is reported whatever shouldReportError says.
                errorReporter.report(errorMessageFunc(), throwable)
            }
        }
    }

    internal companion object
}
