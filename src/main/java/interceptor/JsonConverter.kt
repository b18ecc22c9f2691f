/*
 * Sets the Accept header to application/json on each request, replacing any Accept header it
 * already had, then continues the chain.
 */
package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks the server for JSON on every request.
 */
class JsonConverter : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
