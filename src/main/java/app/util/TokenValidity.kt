/*
 * Decides whether the global, pulse and user tokens in PrefsStore are expired, and stores an
 * ad-display flag. Each check measures the time elapsed since its stored "_expire" timestamp, so
 * that value works as an issue time, not a deadline.
 */
package app.util

object TokenValidity {

    fun isGlobalTokenExpired(): Boolean {

        val expire = PrefsStore.getLong("global_token_expire", 0)

        // 0 is the default for a missing timestamp; the token then counts as expired only when it
        // is absent, empty or blank.
        return if (expire == 0L) {
            val token = PrefsStore.getString("global_token", "")
            token.isNullOrEmpty() || PrefsStore.getString("global_token", "").isNullOrBlank()
        } else {
            // Example: a timestamp stored 25 hours ago gives 90,000,000 ms, past the one-day
            // limit, so the token is expired.
            val duration = System.currentTimeMillis() - expire
            // one day in milliseconds
            duration >= 86400000L
        }
    }

    fun isPulseTokenExpired(): Boolean {

        val expire = PrefsStore.getLong("pulse_token_expire", 0)

        return if (expire == 0L) {
            val token = PrefsStore.getString("pulse_token", "")
            token.isNullOrEmpty() || PrefsStore.getString("pulse_token", "").isNullOrBlank()
        } else {
            val duration = System.currentTimeMillis() - expire
            // 365 days in milliseconds
            duration >= 31536000000L
        }
    }

    fun isUserTokenExpired(): Boolean {

        val expire = PrefsStore.getLong("user_token_expire", 0)

        return if (expire == 0L) {
            val token = PrefsStore.getString("user_token", "")
            token.isNullOrEmpty() || PrefsStore.getString("user_token", "").isNullOrBlank()
        } else {
            val duration = System.currentTimeMillis() - expire
            // one day in milliseconds
            duration >= 86400000L
        }
    }

    @JvmStatic
    fun setDisplayAd(isShown: Boolean) {
        PrefsStore.putBoolean("KEY_DISPLAY_AD", isShown)
    }

    fun isDisplayAd(): Boolean {
        // Ads stay off until setDisplayAd(true) has been stored.
        return PrefsStore.getBoolean("KEY_DISPLAY_AD", false)
    }
}
