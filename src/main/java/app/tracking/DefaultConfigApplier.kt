/*
 * Adds NoCacheInterceptor to an OkHttp client builder and returns that same builder, so calls can
 * be chained.
 */
package app.tracking

import okhttp3.OkHttpClient as HttpClient
import app.network.NoCacheInterceptor

object DefaultConfigApplier : (HttpClient.Builder) -> HttpClient.Builder {
    override fun invoke(it: HttpClient.Builder): HttpClient.Builder = it.addInterceptor(NoCacheInterceptor)
}
