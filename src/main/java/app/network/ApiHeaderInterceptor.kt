/*
 * Sets fixed headers on every outgoing request, replacing any same-named ones: user agent and
 * platform are read from their providers on each call, while the API key, application id, version
 * string and JSON content type are the same for every request.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import clientcontext.PlatformProvider
import app.state.UserAgentSource

internal class ApiHeaderInterceptor(
    private val userAgentProvider: UserAgentSource,
    private val platformProvider: PlatformProvider,
    private val apiKey: String,
    private val applicationId: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("User-Agent", userAgentProvider.getUserAgent())
                .header("X-API-Key", apiKey)
                .header("X-Platform", platformProvider.getPlatform().value)
                .header("X-Application-Id", applicationId)
                .header("X-Version", "1.9.4 (54)")
                .header("Content-Type", "application/json")
                .build()
        )
    }
}
