/*
 * Throwable pairing an HTTP status code with its parsed RequestError, both shown in its message.
 */
package app.state

import com.welredor.android.common.model.RequestError

class RequestException(
    val code: Int,
    val error: RequestError
) : Throwable() {
    override fun getLocalizedMessage(): String =
        "Acme error - code: $code, error: $error"
}
