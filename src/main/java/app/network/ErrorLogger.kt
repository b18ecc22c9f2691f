package app.network

import io.reactivex.CompletableTransformer
import io.reactivex.ObservableTransformer
import kotlinx.coroutines.flow.Flow

/**
 * Rx and Flow helpers for catching errors. Where shouldLog appears it defaults to false.
 */
interface ErrorLogger {

    fun logErrorCompletable(
        shouldLog: Boolean = false,
        message: () -> String
    ) : CompletableTransformer

    suspend fun <T> runCatchingSuspend(block: suspend () -> T): T

    fun <T> logError(
        shouldLog: Boolean = false,
        message: () -> String
    ) : ObservableTransformer<T, T>

    fun <T> errorTransformer() : ObservableTransformer<T, T>

    fun <T> catchErrors(upstream: Flow<T>) : Flow<T>

    /**
     * message is a function, so its text exists only when invoked.
     */
    fun <T> catchAndLogError(
        upstream: Flow<T>,
        replacementValue: T? = null,
        shouldLog: Boolean = false,
        message: () -> String
    ) : Flow<T>
}
