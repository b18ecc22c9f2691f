/*
 * Starts its own backend on a free port and points the server property at it. It then builds the
 * SDK with random workspace and API key ids and a custom alias, tracks one page, and polls the
 * backend until two event names arrive. The finally block stops the server and clears the property
 * even when an assert fails.
 */
package com.welredor.android

import android.app.Application
import android.net.Uri
import backend.Backend
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The audience SDK as the application builds it: a tracked page reaches the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelredorTest {
    @Test
    fun trackedPageIsPublishedWithItsCompletion() {
        val server = Backend.start(0)
        System.setProperty("welrenia.server", server.url())
        try {
            val welredor = Welredor.Builder()
                .context(RuntimeEnvironment.getApplication())
                .workspaceId(UUID.randomUUID())
                .apiKey(UUID.randomUUID())
                .customAlias(Alias.create("userID", "reader-7"))
                .build()
            // The object trackPage returns is closed at once. The expected events are Pageview and
            // then PageviewComplete, in that order.
            welredor.trackPage(EventProperties.from("rubrique" to "Bourse"), "Article", Uri.parse("https://example.org/a"), null).close()

            val end = System.currentTimeMillis() + 15_000
            // Waits at most 15 s, checking every 50 ms, until two event names have reached the
            // server.
            while (server.content.eventNames.size < 2 && System.currentTimeMillis() < end) Thread.sleep(50)
            assertEquals(listOf("Pageview", "PageviewComplete"), server.content.eventNames.toList())
            assertNotNull(welredor.sessionId())
            welredor.close()
        } finally {
            server.stop()
            System.clearProperty("welrenia.server")
        }
    }
}
