/*
 * Fails each HTTP call with a bare IOException while the lazily computed cutoff time is in the
 * future.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class JitterDelayInterceptor(
    private val jitterTimeEnd: Lazy<Long>,
    private val currentTimeFunc: () -> Long
) : Interceptor {

    // Requests fail until the jitter window has ended.
    override fun intercept(chain: Interceptor.Chain): Response {
        // The comparison is strict, so a request made exactly at the cutoff goes through.
        return if (jitterTimeEnd.value > currentTimeFunc()) {
            throw IOException()
        } else {
            chain.proceed(chain.request())
        }

    }
}
