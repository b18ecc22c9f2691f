/*
 * Rewrites each request's Cache-Control so that a stored response up to one day past its expiry is
 * accepted; e.g. a response that expired 20 hours ago can be served, while one that expired 30
 * hours ago is fetched again.
 */
package interceptor

import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets the HTTP cache answer with a stored response up to a day old, even when the server marked
 * it stale; without a stored response the request goes to the network.
 */
class CacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .cacheControl(CacheControl.Builder().maxStale(1, TimeUnit.DAYS).build())
                .build()
        )
}
