package state

import app.logging.Logger
import io.reactivex.Observable

/**
 * Logs message at debug level for each item passing through.
 */
fun <T> Observable<T>.withLogging(logger: Logger, message: String): Observable<T> =
    doOnNext { logger.debug { message } }

/**
 * Logs an error of the stream through the shared Logger before it travels on.
 */
fun <T> Observable<T>.logErrors(): Observable<T> =
    doOnError { Logger.error(it) { "Error in stream" } }

/**
 * Pairs each item with the one before it: a, b, c gives (a, b), (b, c).
 */
fun <T : Any> Observable<T>.pairwise(): Observable<Pair<T, T>> =
    buffer(2, 1).filter { it.size == 2 }.map { it[0] to it[1] }
