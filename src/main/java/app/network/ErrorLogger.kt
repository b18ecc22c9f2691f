package app.network

import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import kotlinx.coroutines.flow.Flow

/**
 * Rx and Flow helpers for catching errors. Where shouldReportError appears it defaults to false.
 */
interface ErrorLogger {

    fun logErrorCompletable(
        shouldReportError: Boolean = false,
        errorMessageFunc: () -> String
    ) : CompletableTransformer

    /**
     * Runs block, retrying it while the network is down or the server fails.
     */
    suspend fun <T> runCatchingSuspend(block: suspend () -> T): T

    fun <T> logError(
        shouldReportError: Boolean = false,
        errorMessageFunc: () -> String
    ) : SingleTransformer<T, T>

    fun <T> errorTransformer() : SingleTransformer<T, T>

    /**
     * errorTransformer's retries, then logError's logging of what still fails.
     */
    fun <T> handleErrors(errorMessageFunc: () -> String) : SingleTransformer<T, T> =
        SingleTransformer { it.compose(errorTransformer<T>()).compose(logError<T>(errorMessageFunc = errorMessageFunc)) }

    fun <T> catchErrors(upstream: Flow<T>) : Flow<T>

    /**
     * errorMessageFunc is a function, so its text exists only when invoked.
     */
    fun <T> catchAndLogError(
        upstream: Flow<T>,
        replacementValue: T? = null,
        shouldReportError: Boolean = false,
        errorMessageFunc: () -> String
    ) : Flow<T>
}
