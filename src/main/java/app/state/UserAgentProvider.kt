/*
 * Computes the user agent lazily and only once: platform name, a colon, then the http.agent system
 * property, or a fixed fallback when it is unset.
 */
package app.state

import clientcontext.PlatformProvider

class UserAgentProvider(platformProvider: PlatformProvider) : UserAgentSource {

    private val agent by lazy { platformProvider.getPlatform().name + ": " + (System.getProperty("http.agent") ?: "Android SDK 1.9.4") }

    override fun getUserAgent(): String {
        return agent
    }
}
