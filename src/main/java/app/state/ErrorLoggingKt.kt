/*
 * Adds RxJava operators that log as a side effect without altering the stream. The three logErrors
 * variants hook doOnError on Flowable, Observable and Single, and each routes the throwable to
 * logHttpError, so the error still reaches downstream subscribers. logHttpError sorts failures by
 * exception type and, for HTTP errors, by status code using the range helpers at the bottom.
 */
package app.state

import app.logging.Logger
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import retrofit2.HttpException

internal fun <T> Flowable<T>.logErrors(logger: Logger, actionAndResource: String): Flowable<T> =
    doOnError {
        logHttpError(it, logger, actionAndResource)
    }

internal fun <T> Observable<T>.logErrors(logger: Logger, actionAndResource: String): Observable<T> =
    doOnError {
        logHttpError(it, logger, actionAndResource)
    }

internal fun <T> Single<T>.logErrors(logger: Logger, actionAndResource: String): Single<T> =
    doOnError {
        logHttpError(it, logger, actionAndResource)
    }

/**
 * The info message is built from each successful value by func.
 */
internal fun <T> Single<T>.logOnSuccess(logger: Logger, func: (T) -> String): Single<T> =
    doOnSuccess {
        logger.i { func(it) }
    }

/**
 * Logs message at debug level for each item passing through.
 */
internal fun <T> Flowable<T>.logDebug(logger: Logger, message: String): Flowable<T> =
    doOnNext {
        logger.d { message }
    }

/**
 * Retrofit HttpExceptions are logged at info level without the throwable, while IOExceptions and
 * any other throwable are logged at error level with it attached.
 */
private fun logHttpError(throwable: Throwable, logger: Logger, actionAndResource: String) {
    when (throwable) {
        is HttpException -> {
            val code = throwable.code()

            // For example, 404 gives the workspace id message, 503 gives the server message, and
            // 302 or 600 fall to the unknown branch.
            when {
                code.isClientError() -> logger.i {
                    "Error $actionAndResource - please check that your workspace id & API key is correct, or contact customer support (Http error: $code)"
                }

                code.isServerError() -> logger.i {
                    "Error $actionAndResource - server error (Http error: $code)"
                }

                else -> logger.i {
                    "Error $actionAndResource - unknown server error (Http error: $code)"
                }
            }
        }
        is IOException -> logger.e(throwable) {
            "Error $actionAndResource - unable to reach servers"
        }
        else -> logger.e(throwable) {
            "Error $actionAndResource - unknown"
        }
    }
}

internal fun Int.isClientError(): Boolean = this in 400..499

internal fun Int.isSuccessCode(): Boolean = this in 200..299

internal fun Int.isServerError(): Boolean = this in 500..599
