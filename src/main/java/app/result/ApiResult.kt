/*
 * Covariant in both types, so Success sets the error side to Nothing and Failure sets the value
 * side to Nothing.
 */
package app.result

/**
 * The outcome of one API item: Success with its value or Failure with the error.
 */
sealed class ApiResult<out F, out S> {
    data class Success<out S>(val value: S) : ApiResult<Nothing, S>()

    data class Failure<out F>(val value: F) : ApiResult<F, Nothing>()
}
