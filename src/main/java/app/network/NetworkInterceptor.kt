/*
 * Adds a bearer Authorization header to each outgoing request from the stored token.
 */
package app.network

import app.util.PrefsStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the user's markets token (stored at login as user_token) as the bearer of the personal
 * space calls, so they act for that user; without a token the request goes as it is.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a new or cleared token applies to the next call without
        // rebuilding the client.
        val token = PrefsStore.getString("user_token", "")
        val request = if (token.isNullOrEmpty()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        return chain.proceed(request)
    }
}
