/*
 * An OkHttp interceptor that rebuilds each outgoing request with Cache-Control max-age set to zero
 * before proceeding, so a cached response counts as stale.
 */
package app.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object NoCacheInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().withNoCache())
    }

    fun Request.withNoCache(): Request {
        return newBuilder()
            .cacheControl(CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build())
            .build()
    }
}
