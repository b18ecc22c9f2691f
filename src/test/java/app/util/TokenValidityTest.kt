/*
 * Checks the token expiry helpers against values written straight into PrefsStore. setUp binds
 * PrefsStore to the Robolectric application before each test, so the helpers read the same store
 * the test writes.
 */
package app.util

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenValidityTest {

    @Before
    fun setUp() {
        PrefsStore.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun tokenWithoutSavedTimeIsExpiredOnlyWhenBlank() {
        // With nothing stored, the global token counts as expired. Storing any non-blank token
        // without a saved time makes it valid.
        assertTrue(TokenValidity.isGlobalTokenExpired())
        PrefsStore.putString("global_token", "abc")
        assertFalse(TokenValidity.isGlobalTokenExpired())
    }

    @Test
    fun userTokenExpiresAfterOneDayAndPulseTokenAfterOneYear() {
        val now = System.currentTimeMillis()
        // Both saved times lie one day (86 400 000 ms) in the past. That is enough for the user
        // token to lapse but not the pulse token, which lapses only once a year has passed (31 536
        // 000 000 ms, 365 days).
        PrefsStore.putLong("user_token_expire", now - 86_400_000L)
        PrefsStore.putLong("pulse_token_expire", now - 86_400_000L)
        assertTrue(TokenValidity.isUserTokenExpired())
        assertFalse(TokenValidity.isPulseTokenExpired())
        PrefsStore.putLong("pulse_token_expire", now - 31_536_000_000L)
        assertTrue(TokenValidity.isPulseTokenExpired())
    }
}
