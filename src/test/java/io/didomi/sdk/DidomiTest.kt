/*
 * Tests the consent SDK's notice and preferences flow under Robolectric. A dynamic proxy serves as
 * the event listener, so every callback is recorded by method name together with the consent
 * vendors enabled at that moment. Initialisation and button clicks each end by idling the main
 * looper, because the SDK's work and the dialog clicks post there. The assertions check the order
 * of the recorded names, and in particular that consent is saved before listeners hear of it.
 */
package io.didomi.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DidomiTest {

    private val didomi = Didomi.getInstance()
    /**
     * Holds event names in arrival order, each followed by the enabled vendor set or a dash.
     */
    private val events = mutableListOf<String>()

    /** Records each event with the vendors enabled at that moment. */
    @Before
    fun listen() {
        // The proxy implements every method of the listener interface at once. The handler returns
        // null for each call, which suits callbacks with no result.
        didomi.addEventListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DidomiEventListener::class.java)) { _, method, _ ->
            events += method.name + runCatching { didomi.userStatus.vendors.consent.enabled }.getOrDefault("-")
            null
        } as DidomiEventListener)
    }

    private fun start(apiKey: String = "key") {
        // Parameters are passed by position: the API key comes first and the language and country
        // last, with the rest null or false.
        didomi.initialize(RuntimeEnvironment.getApplication(), DidomiInitializeParameters(apiKey, null, null, null, false, null, null, null, false, "fr", "FR"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(button: Int) {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun noticeAgreeStoresConsentBeforeTellingListenersAndIsNotAskedAgain() {
        start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        didomi.setupUI(activity)
        click(AlertDialog.BUTTON_POSITIVE)

        // Ready arrives with no vendors. The agree click then enables google, and consentChanged
        // and hideNotice both already see it.
        assertEquals(listOf("ready[]", "showNotice[]", "noticeClickAgree[google]", "consentChanged[google]", "hideNotice[google]"), events)
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        didomi.setupUI(activity)
        // A second setupUI after consent is stored shows no new dialog.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun notReadyUntilStartedThenSavedPreferencesAreWhatReadyCallbacksRead() {
        // An empty API key makes initialisation fail with an error event and leaves the SDK not
        // ready.
        start(apiKey = "")
        assertEquals(listOf("error-"), events)
        var status: UserStatus? = null
        try {
            didomi.userStatus
        } catch (e: DidomiNotReadyException) {
            // A callback registered while the SDK is not ready runs once the later start succeeds,
            // and it sees the saved status.
            didomi.onReady { status = didomi.userStatus }
        }
        start()
        // Before any choice is made, the saved status has no enabled vendors.
        assertEquals(emptySet<String>(), status!!.vendors.consent.enabled)

        didomi.showPreferences(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The negative button of the preferences dialog disagrees to all, moving google into the
        // disabled set.
        click(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(setOf("google"), didomi.userStatus.vendors.consent.disabled)
        assertEquals(listOf("preferencesClickDisagreeToAll[]", "consentChanged[]", "hidePreferences[]"), events.takeLast(3))
    }
}
