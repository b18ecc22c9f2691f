package app.state

import com.welredor.android.common.model.RequestError
import com.squareup.moshi.JsonAdapter
import retrofit2.HttpException

// Turns an HTTP error whose body holds a RequestError into a RequestException; anything else is returned unchanged.
internal fun Throwable.toWelredorError(errorAdapter: JsonAdapter<RequestError>): Throwable {
    if (this !is HttpException) return this

    // Whenever a step lands in the f_2 branch it is carried through unchanged, and the function
    // then returns the original exception.
    val responseOption = p1.h_2.c(response())
    val errorBodyOption = when (responseOption) {
        is p1.f_2 -> responseOption
        is p1.i_2 -> p1.h_2.c(responseOption.d().errorBody())
    }
    val parsedOption = when (errorBodyOption) {
        is p1.f_2 -> errorBodyOption
        is p1.i_2 -> {
            val parsed: p1.a_2<RequestError?> = try {
                p1.b_2.b(errorAdapter.fromJson(eh.o_2.d(eh.o_2.k(errorBodyOption.d().byteStream()))))
            } catch (e: Throwable) {
                // Exceptions that p1.c_2.a rejects are rethrown, not kept as a parse failure.
                if (!p1.c_2.a(e)) {
                    throw e
                }
                p1.b_2.a(e)
            }
            parsed.a()
        }
    }
    val requestErrorOption = when (parsedOption) {
        is p1.f_2 -> parsedOption
        is p1.i_2 -> p1.h_2.c(parsedOption.d())
    }
    val requestExceptionOption = when (requestErrorOption) {
        is p1.f_2 -> requestErrorOption
        is p1.i_2 -> p1.i_2(RequestException(code = code(), error = requestErrorOption.d()))
    }
    return when (requestExceptionOption) {
        is p1.f_2 -> this
        is p1.i_2 -> requestExceptionOption.d()
    }
}
