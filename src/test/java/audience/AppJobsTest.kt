/*
 * Drives the real application under Robolectric to check its background jobs end to end: push
 * alerts, in-app messages held during the splash, notification settings written to the push
 * profile, ad slots and interstitial pacing from remote config, and measurement hits. Server
 * starts one replacement backend per JVM and puts its URL in the server system property. Runner
 * keeps that backend's package and Server out of the sandbox class loader, so the tests and the
 * app share one instance. Tests open screens with AppStart.open and read the screen in front from
 * AppStart.current.
 */
package audience

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdItemView
import app.rawmaterial.ui.RawMaterialListFragment
import app.util.SettingsPrefs
import backend.Backend
import com.batch.android.Batch
import com.batch.android.BatchMessage
import com.batch.android.BatchPushPayload
import com.batch.android.PushNotificationType
import com.welrenia.android.app.common.ad.ui.view.AdView
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welrenia.android.R
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.app.common.service.MyFirebaseMessagingService
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.app.ui.activity.SplashActivity
import com.welrenia.android.settings.ui.activity.SettingNotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.shadows.ShadowLooper
import start.AppStart
import java.util.EnumSet

/** The replacement server of the app under test, one per test JVM, shared with the tests to read what reached it. */
object Server {
    /**
     * Port 0 lets the backend take a free port. The property is set inside also, so it exists as
     * soon as the object is first touched.
     */
    val backend: Backend = Backend.start(0).also { System.setProperty("welrenia.server", it.url()) }
}

/** AppStart.Runner's set-up (the real application, `welrenia.server` on the replacement server), with that server readable from the tests. */
class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // Touching Server here starts the backend and sets the property when the runner is built,
        // before any test method runs.
        Server.backend
    }

    /**
     * Without these exclusions, the sandbox would load backend and Server a second time. The tests
     * would then read a different object from the one the app's requests reach.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("backend").doNotAcquireClass(Server::class.java).build()
}

/** The background jobs of the app (push, in-app messages, profile attributes, ads, measurement) from what starts them in the app. */
@RunWith(Runner::class)
class AppJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart()

    /**
     * Launches the app through its launcher intent, so the splash path runs. The !! and the cast
     * fail the test unless the screen it ends on is MainActivity.
     */
    private fun openMain(): MainActivity {
        start.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return start.current!!.get() as MainActivity
    }

    /** Polls the main looper until done, for at most ten seconds. */
    private fun await(done: () -> Boolean) {
        // Each round sleeps 50 ms and then idles the main looper so posted work runs. After 10 000
        // ms the loop gives up without failing, leaving the caller's asserts to report.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun alertPush(text: String) = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("msg" to text, "com.batch" to """{"l":"investir://alerte/946681-148-333"}""")).build())

    @Test
    fun priceAlertPushShowsThePopupOfTheOpenScreenWhoseButtonOpensTheValue() {
        val main = openMain()
        // The two pushes differ only in their text, so the text alone decides whether the popup
        // appears. This first one gets none.
        alertPush("Le cours de EUR/USD n'a pas bougé")
        ShadowLooper.idleMainLooper()
        assertNull(main.supportFragmentManager.findFragmentByTag("AlertLaunchedDialog"))

        alertPush("EUR/USD a atteint 1,10")
        ShadowLooper.idleMainLooper()
        val dialog = (main.supportFragmentManager.findFragmentByTag("AlertLaunchedDialog") as DialogFragment).dialog!!
        assertEquals("EUR/USD a atteint 1,10", dialog.findViewById<TextView>(R.id.txtAlertDescription).text.toString())
        // cancelButton is the button that opens the value screen. The asserts check the started
        // activity's class name and that one of its extras carries the id from the push link.
        dialog.findViewById<Button>(R.id.cancelButton).performClick()
        val value = shadowOf(app).nextStartedActivity
        assertEquals("ValueActivity", value.component!!.shortClassName.substringAfterLast('.'))
        assertTrue(value.extras!!.keySet().any { value.extras!!.get(it) == "946681-148-333" })
    }

    @Test
    fun openedPushKeepsItsXtorAndAMessageHeldDuringTheSplashShowsOnTheMainScreen() {
        // The splash is set up first, so the in-app message received next is held rather than
        // shown, as the null check below confirms.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val message = BatchMessage()
        Batch.Messaging.receive(app, message)
        // Fires a notification-open event by hand with a deep link whose xtor parameter is AD-3.
        // The app stores that value, and the test reads it back through SettingsPrefs.getPushXtor.
        Batch.EventDispatcher.dispatch(Batch.EventDispatcher.Type.NOTIFICATION_OPEN, object : Batch.EventDispatcher.Payload {
            override fun getPushPayload() = BatchPushPayload("investir://screen_home?xtor=AD-3")
            override fun getCustomValue(key: String) = "EPR-1"
        })
        assertEquals("AD-3", SettingsPrefs.getPushXtor())
        assertNull(Batch.Messaging.getShownMessage())

        // Opening the main screen releases the held message, and the very same instance becomes
        // the shown one.
        start.open(MainActivity.createIntent(app))
        assertSame(message, Batch.Messaging.getShownMessage())
    }

    @Test
    fun notificationSettingsSetTheProfileOptInsAndThePushTypes() {
        // Pressing home is what saves. The activity finishes, and the two switch states appear as
        // the profile attributes IS_OPTIN and IS_OPTIN_BUSINESS.
        val settings = Robolectric.buildActivity(SettingNotificationActivity::class.java, SettingNotificationActivity.createIntent(app)).setup().get()
        settings.findViewById<Switch>(R.id.push_switch).isChecked = false
        settings.findViewById<Switch>(R.id.mail_switch).isChecked = true
        shadowOf(settings).clickMenuItem(android.R.id.home)
        assertTrue(settings.isFinishing)
        assertEquals(false, Batch.Profile.getAttributes()["IS_OPTIN"])
        assertEquals(true, Batch.Profile.getAttributes()["IS_OPTIN_BUSINESS"])
        assertEquals(EnumSet.of(PushNotificationType.ALERT, PushNotificationType.LIGHTS, PushNotificationType.SOUND, PushNotificationType.VIBRATE),
            Batch.Push.getNotificationsType())
    }

    @Test
    fun rawMaterialListEndsWithAnAdSlotAndItsDetailShowsTheInterstitialEveryNScreensOfTheRemoteConfig() {
        openMain()
        // These defaults turn off the from-background interstitial and turn on the after-screen
        // one every 2 screens. applyRemoteConfig(null) makes the app read them, and the story
        // counter is reset to 0 so counting starts fresh.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("interstitialAds" to
            """{"fromBackground":{"enabled":false,"delayInSeconds":0},"afterScreenIsDisplayed":{"enabled":true,"numberOfScreens":2}}"""))
        BaseApplication.applyRemoteConfig(null)
        SettingsPrefs.setStorySeen(0)

        start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://sm")).setPackage(app.packageName))
        val main = start.current!!.get() as MainActivity
        val list = fragments(main.supportFragmentManager.fragments).filterIsInstance<RawMaterialListFragment>().single()
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The raw materials come from the server: the list holds them, then the ad slot.
        await { recycler.adapter!!.itemCount > 1 }
        // The last adapter position is the ad slot. Scrolling to it makes the RecyclerView bind
        // it, so its holder can be read.
        val count = recycler.adapter!!.itemCount
        recycler.scrollToPosition(count - 1)
        ShadowLooper.idleMainLooper()
        val slot = recycler.findViewHolderForAdapterPosition(count - 1)!!.itemView as AdItemView
        assertEquals(app.getString(2131886424), (slot.getChildAt(0) as AdView).adUnitId)

        // Each round opens the first row's detail and then records the counter. With
        // numberOfScreens at 2, it reads 1 after the first detail and wraps back to 0 after the
        // second.
        val seen = (1..2).map {
            recycler.scrollToPosition(0)
            ShadowLooper.idleMainLooper()
            recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            start.open(shadowOf(app).nextStartedActivity)
            SettingsPrefs.getStorySeen()
        }
        assertEquals(listOf(1, 0), seen)
    }

    /**
     * Returns the given fragments followed by all the fragments in their child managers, at every
     * depth, so fragments hosted inside other fragments are found too.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    @Test
    fun screenOpenedFromItsLinkSendsItsMeasurementHitToTheServer() {
        openMain()
        // An https link whose path ends in a value id opens that value's sheet. The test waits
        // until the backend has recorded a hit with the expected page label, and the assert
        // message prints every recorded hit.
        start.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://welrenia.example/274702-148-333")).setPackage(app.packageName))
        await { "fiches_matieres_premieres::Once d'or" in Server.backend.content.hits }
        assertTrue(Server.backend.content.hits.toString(), "fiches_matieres_premieres::Once d'or" in Server.backend.content.hits)
    }
}
