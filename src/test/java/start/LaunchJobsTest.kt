/*
 * Tests the launch path on a tablet configuration (sw600dp). launchSplash builds the splash and
 * returns the class of the first activity it starts, asserting that this start came before the
 * fallback timers. clearSettings wipes the settings preferences so each test begins as a fresh
 * install. The tests then follow the splash's choice of screen, its token refresh, the
 * notification opt-in and the personal-data screen's consent sync. They read outcomes from
 * SettingsPrefs, the session and the queue of started activities.
 */
package start

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.Switch
import app.util.SettingsPrefs
import app.util.TokenValidity
import app.util.UserSession
import com.orhanobut.hawk.Hawk
import com.welrenia.android.R
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.app.ui.activity.SplashActivity
import com.welrenia.android.user.ui.activity.NotificationActivity
import com.welrenia.android.user.ui.activity.PersonalDataActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import io.didomi.sdk.Didomi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Opens the splash as the launcher does and returns the screen it starts. It must start it before the
 * 4 s and 5 s fallback timers, which always go to the main screen. On a tablet the splash skips the
 * Play-services check, which has no Play services to find under Robolectric.
 */
internal fun launchSplash(): String {
    val app = RuntimeEnvironment.getApplication()
    // Starts queued by earlier steps are dropped, so the first start seen is the splash's.
    shadowOf(app).clearNextStartedActivities()
    val start = SystemClock.uptimeMillis()
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    // App time runs no faster than real time, so slow answers of the server don't look like the timers.
    repeat(500) {
        // Each of the 500 rounds sleeps 10 ms and advances app time by 10 ms, about 5 s in all,
        // which is past the 4000 ms bound checked below.
        Thread.sleep(10)
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        shadowOf(app).nextStartedActivity?.let {
            assertTrue("moved on by a fallback timer", SystemClock.uptimeMillis() - start < 4000)
            // A non-local return out of repeat's inline lambda, giving the class name of the first
            // started screen.
            return it.component!!.className
        }
    }
    // Reached only when all 500 rounds pass without any start.
    throw AssertionError("the splash started no screen")
}

/**
 * SettingsPrefs reads the context of the first application of the JVM (BaseApplication keeps its first
 * instance, the only one on a device): each test starts from a fresh install.
 */
internal fun clearSettings() {
    // commit writes synchronously, so the preferences are empty before the test body runs.
    BaseApplication.getAppContext().getSharedPreferences("settingsPref", 0).edit().clear().commit()
}

/** The splash, the consent refresh it runs, and the onboarding screens it and the personal-data screen lead to. */
@RunWith(AppStart.Runner::class)
@Config(qualifiers = "sw600dp")
class LaunchJobsTest {
    @Before
    fun setUp() = startProviders()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() = clearSettings()

    @Test
    fun splashSendsTheFirstRunToTheNotificationOptInAndLaterRunsToTheMainScreen() {
        // A fresh install goes from the splash to the notification opt-in.
        assertEquals(NotificationActivity::class.java.name, launchSplash())
        val optIn = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        // Closing the opt-in starts the main screen and finishes the opt-in.
        optIn.findViewById<View>(R.id.notification_close).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(optIn.isFinishing)
        // No consent choice yet counts as a refusal: straight on to the main screen.
        assertEquals(MainActivity::class.java.name, launchSplash())
        // Consent given on the main screen's notice, the offer shown lately: on by way of an interstitial (none here).
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The positive button of the consent notice the main screen shows records consent; the
        // looper is then idled so the choice is stored before the next splash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, launchSplash())
    }

    @Test
    fun splashRefreshesTheGlobalTokenAndLogsInAgainWithTheStoredCredentials() {
        // The credentials go under the Hawk keys the splash reads to log in again.
        Hawk.put("USER_ACCOUNT", "demo@example.org")
        Hawk.put("USER_PASSWORD", "demo1234")
        launchSplash()
        // The profile comes in beside the user token, which the splash waits for (twenty seconds at most).
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        // The wait is 20 s of wall time, polling every 20 ms with the main looper idled in
        // between.
        while (UserSession.getProfile()?.isLoggedIn != true && System.nanoTime() < deadline) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        // After the splash, none of the global, pulse or user tokens is expired.
        assertFalse(TokenValidity.isGlobalTokenExpired())
        assertFalse(TokenValidity.isPulseTokenExpired())
        assertFalse(TokenValidity.isUserTokenExpired())
        assertTrue(UserSession.getProfile()!!.isLoggedIn)
    }

    @Test
    fun notificationOptInStoresTheSwitchesAndAsksForThePermission() {
        val screen = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val push = screen.findViewById<Switch>(R.id.push_switch)
        // The previous values are read first, so each check holds whatever the defaults are: a
        // click must invert the stored setting.
        val pushWas = SettingsPrefs.isPushEnabled()
        val mailWas = SettingsPrefs.isPushOptinEnabled()
        push.performClick()
        screen.findViewById<Switch>(R.id.mail_switch).performClick()
        assertEquals(!pushWas, SettingsPrefs.isPushEnabled())
        assertEquals(!mailWas, SettingsPrefs.isPushOptinEnabled())

        screen.findViewById<View>(R.id.notification_allow).performClick()
        // The allow button requests the permission, and Robolectric records the request instead of
        // showing a system prompt.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The grant result is handed back by hand, as the system would; the push switch is then on
        // and the grant is stored.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(push.isChecked)
        assertTrue(SettingsPrefs.isNotifPermissionGranted())

        screen.findViewById<View>(R.id.notification_settings).performClick()
        // The settings button opens the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun personalDataSyncFollowsTheConsentRefreshRuleAndOpensTheTermsAndPrivacyPages() {
        val screen = Robolectric.buildActivity(PersonalDataActivity::class.java).setup().get()
        // The consent preferences open as a dialog, and its neutral button records a choice before
        // the sync is tried.
        Didomi.getInstance().showPreferences(screen)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        val sync = screen.findViewById<View>(R.id.fullSynchronise)
        // Nothing shown yet: the notification opt-in.
        sync.performClick()
        // The first sync goes to the notification opt-in and finishes the personal-data screen;
        // the screen stays usable for the clicks that follow.
        assertEquals(NotificationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
        // Shown once, three days ago: asked again, with the subscription offer.
        val launches = app.getSharedPreferences("lastLaunchPref", 0)
        // 3 × 24 × 3600000 ms puts the last launch 259,200,000 ms, three days, in the past.
        launches.edit().putLong("lastLaunch", System.currentTimeMillis() - 3 * 24 * 3600000L).commit()
        sync.performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Shown twice, the last time just now: not before four days.
        sync.performClick()
        // The second offer was just shown, so this sync starts nothing, and the display count
        // stays at 2.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(2, launches.getInt("crmDisplayCount", 0))

        screen.findViewById<View>(R.id.close).performClick()
        // The close button opens the terms page by its cg_url string, and the data-retention
        // button opens privacy_url.
        assertEquals(app.getString(R.string.cg_url), shadowOf(app).nextStartedActivity.dataString)
        screen.findViewById<View>(R.id.conservationDonnees).performClick()
        assertEquals(app.getString(R.string.privacy_url), shadowOf(app).nextStartedActivity.dataString)
    }
}
