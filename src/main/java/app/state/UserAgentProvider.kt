package app.state

import clientcontext.PlatformProvider

class UserAgentProvider(platformProvider: PlatformProvider) : UserAgentSource {

    /**
     * Computed once on first use. If the http.agent property is unset, the fixed fallback string
     * is used.
     */
    private val userAgent by lazy { platformProvider.getPlatform().getName() + ": " + (System.getProperty("http.agent") ?: "Android SDK 1.9.4") }

    override fun getUserAgent(): String {
        return userAgent
    }
}
