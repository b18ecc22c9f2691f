package app.state

import com.welredor.android.common.model.RequestError
import com.squareup.moshi.JsonAdapter
import okio.buffer
import okio.source
import retrofit2.HttpException

// Turns an HTTP error whose body holds a RequestError into a RequestException; anything else is returned unchanged.
internal fun Throwable.toWelredorError(errorAdapter: JsonAdapter<RequestError>): Throwable {
    if (this !is HttpException) return this

    // Whenever a step lands in the None branch it is carried through unchanged, and the function
    // then returns the original exception.
    val responseOption = arrow.core.Option.fromNullable(response())
    val errorBodyOption = when (responseOption) {
        is arrow.core.None -> responseOption
        is arrow.core.Some -> arrow.core.Option.fromNullable(responseOption.value.errorBody())
    }
    val parsedOption = when (errorBodyOption) {
        is arrow.core.None -> errorBodyOption
        is arrow.core.Some -> {
            val parsed: arrow.core.Either<Throwable, RequestError?> = try {
                arrow.core.Either.Right(errorAdapter.fromJson(errorBodyOption.value.byteStream().source().buffer()))
            } catch (e: Throwable) {
                // Exceptions that NonFatal rejects are rethrown, not kept as a parse failure.
                if (!arrow.core.NonFatal(e)) {
                    throw e
                }
                arrow.core.Either.Left(e)
            }
            parsed.getOrNone()
        }
    }
    val requestErrorOption = when (parsedOption) {
        is arrow.core.None -> parsedOption
        is arrow.core.Some -> arrow.core.Option.fromNullable(parsedOption.value)
    }
    val requestExceptionOption = when (requestErrorOption) {
        is arrow.core.None -> requestErrorOption
        is arrow.core.Some -> arrow.core.Some(RequestException(code = code(), error = requestErrorOption.value))
    }
    return when (requestExceptionOption) {
        is arrow.core.None -> this
        is arrow.core.Some -> requestExceptionOption.value
    }
}
