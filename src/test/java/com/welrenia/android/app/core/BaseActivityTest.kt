/*
 * Subclasses BaseActivity with a screen that records every alert callback, then sends
 * ACTION_NOTIFICATION broadcasts carrying an id and a text. The check is that BaseActivity
 * forwards them only while the screen is resumed.
 */
package com.welrenia.android.app.core

import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    class AlertScreen : BaseActivity() {
        val received = mutableListOf<Pair<String, String>>()
        override fun onNotificationReceived(idAlert: String, message: String) {
            received += idAlert to message
        }
    }

    /**
     * The NOTIFICATION_ID and NOTIFICATION_CONTENT extras become the two arguments of
     * onNotificationReceived.
     */
    private fun alertBroadcast(id: String) = Intent("ACTION_NOTIFICATION")
        .putExtra("NOTIFICATION_ID", id).putExtra("NOTIFICATION_CONTENT", "X a atteint 10")

    @Test
    fun triggeredAlertReachesTheScreenOnlyWhileItIsInFront() {
        val controller = Robolectric.buildActivity(AlertScreen::class.java).setup()
        val screen = controller.get()
        screen.sendBroadcast(alertBroadcast("42"))
        // Broadcasts are delivered through the main looper, so it is idled after each send before
        // anything can arrive.
        ShadowLooper.idleMainLooper()
        controller.pause()
        screen.sendBroadcast(alertBroadcast("43"))
        ShadowLooper.idleMainLooper()
        // Only 42 arrives. 43 is sent after pause and never reaches the screen.
        assertEquals(listOf("42" to "X a atteint 10"), screen.received)
    }
}
