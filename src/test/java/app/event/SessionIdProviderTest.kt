/*
 * Drives SessionIdProvider with a hand-set clock and a counting id generator to show when
 * extendSession keeps the session id and when it replaces it. The identity reader always returns
 * one user, and the configuration stream never emits.
 */
package app.event

import app.alias.IdentityReader
import app.logging.Logger
import app.rx.handlers.ConfigProvider
import app.state.Preference
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class SessionIdProviderTest {
    /**
     * Holds a preference in memory. Each instance starts empty, and key returns the same value
     * that get returns.
     */
    private class Stored : Preference<String> {
        private var value: String? = null
        override val key: String? get() = value
        override fun set(value: String) { this.value = value }
        override fun get(): String? = value
    }

    @Test
    fun sessionLastsUntilThirtyMinutesWithoutActivity() {
        var now = 0L
        var ids = 0
        // The last two lambdas are the id source, which yields session-1, session-2 and so on, and
        // the clock, which reads now so the test can move time by hand.
        val provider = SessionIdProvider(
            Stored(), Stored(),
            object : IdentityReader {
                override val userId = "user"
                override fun observeUserId(): Observable<String> = Observable.just(userId)
            },
            object : ConfigProvider {
                // Observable.never means no configuration ever arrives, so the provider runs with
                // whatever it uses when it has none.
                override fun configuration() = Observable.never<com.welredor.android.config.api.model.SdkConfiguration>()
            },
            Logger, { "session-${++ids}" }, { now }
        )
        val first = provider.extendSession().sessionId
        // After a 29-minute gap the id must stay the same.
        now += 29 * 60_000L
        assertEquals(first, provider.extendSession().sessionId)
        // This gap is 31 minutes since the previous extension, or 60 since the first, and it must
        // produce a different id.
        now += 31 * 60_000L
        assertNotEquals(first, provider.extendSession().sessionId)
    }
}
