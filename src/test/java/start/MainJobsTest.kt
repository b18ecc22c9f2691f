/*
 * Covers MainActivity's jobs on a tablet configuration. main() first clears queued starts, then
 * builds the screen, optionally with a deep link as the intent's data. started() drains every
 * start queued since the last look and skips the permission requests that Robolectric records as
 * started activities. click presses a dialog button and idles the looper so the button's work
 * runs. The tests share preferences that clearSettings resets, and they check outcomes in
 * fragments, in the started queue, in SettingsPrefs and in the consent and audience state.
 */
package start

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fragment.hilt.ContentTabsFragment
import app.fragment.hilt.IndexListFragment
import app.util.PrefsStore
import app.util.SettingsPrefs
import app.util.UserSession
import com.atinternet.tracker.Privacy
import com.orhanobut.hawk.Hawk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrenia.android.R
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.home.ui.activity.TutoMainActivity
import io.didomi.sdk.Didomi
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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

/** The main screen's own jobs besides its tabs: refresh and restore, deep links, rating, permission, consent notice, tutorial. */
@RunWith(AppStart.Runner::class)
@Config(qualifiers = "sw600dp")
class MainJobsTest {
    @Before
    fun setUp() = startProviders()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() = clearSettings()

    private fun main(link: String? = null): MainActivity {
        shadowOf(app).clearNextStartedActivities()
        // With no link, setData(null) leaves the intent the same as a plain one.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).setData(link?.let(Uri::parse))).setup().get()
    }

    /** The screens started since the last look (a permission request goes to the system instead). */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }.toList()

    private fun click(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        // Idling runs the work the button posted before the test asserts on it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun currentTabIsRefreshedWhenTheNetworkReturnsAndKeptAcrossRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Selects the second bottom tab, whose content holds the index list.
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab2
        var indices: SwipeRefreshLayout? = null
        // The index list once its first load is over (twenty seconds at most).
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (indices == null && System.nanoTime() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            // The poll ends once an IndexListFragment inside the container's child fragments has a
            // refresh layout that is not refreshing, which means its first load is done; the !!
            // throws if the container holds no fragment.
            indices = controller.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.fragments
                .filterIsInstance<IndexListFragment>().firstOrNull()?.view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.takeIf { !it.isRefreshing }
        }
        // Requests wait on a test scheduler, so the reload is seen under way.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        // A TestScheduler runs nothing until it is advanced, so the reload the connectivity
        // broadcast starts stays in progress.
        try {
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            ShadowLooper.idleMainLooper()
            assertTrue(indices!!.isRefreshing)
        } finally {
            // The handler is reset in finally so later code gets the real io scheduler even if the
            // assertion fails.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        // After recreation the selected tab and its ContentTabsFragment come back.
        controller.recreate()
        assertEquals(R.id.tab2, controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ContentTabsFragment)
    }

    @Test
    fun deepLinksOpenTheTabsAndScreensOfTheirHosts() {
        val tabs = listOf("home", "oiwy", "bookmarks", "titres").map { host ->
            val tab = main("investir://$host").supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
            // Each host is reported as the container fragment's class and its KEY_SELECTED_TAB
            // argument; for example, bookmarks gives ContentTabsFragment 0.
            tab.javaClass.simpleName + " " + tab.requireArguments().getInt("KEY_SELECTED_TAB")
        }
        assertEquals(listOf("HomeFragment 0", "HomeFragment 1", "ContentTabsFragment 0", "ContentTabsFragment 1"), tabs)
        val screens = listOf("survey", "subscription", "trial", "subscribe", "value_home/FR0000120271").map { link ->
            main("investir://$link")
            // single() throws unless the link starts exactly one screen.
            val started = started().single()
            // The label adds the typeOffer extra, or else the listing_key extra, after the class's
            // simple name; subscription, trial and subscribe give offers 0, 1 and 2.
            started.component!!.className.substringAfterLast('.') + (started.extras?.let { " " + (it.get("typeOffer") ?: it.get("listing_key")) } ?: "")
        }
        assertEquals(listOf("SurveyActivity", "SubscriptionActivity 0", "SubscriptionActivity 1", "SubscriptionActivity 2", "ValueActivity FR0000120271"), screens)
    }

    @Test
    fun ratingPromptComesOnTheSixthLaunchOfASubscriberAndRatingOpensTheStorePage() {
        // Logged in as the app's login leaves it: the account's token and its stored credentials.
        val login = Request.Builder().url(System.getProperty("welrenia.server") + "/api/v1/auth/login?email=demo@example.org&password=demo1234")
            .post(ByteArray(0).toRequestBody()).build()
        // The token is taken from the login response's JSON body and stored where the app's client
        // reads it.
        OkHttpClient().newCall(login).execute().use { PrefsStore.putString("pulse_token", JSONObject(it.body!!.string()).getString("token")) }
        Hawk.put("USER_ACCOUNT", "demo@example.org")
        Hawk.put("USER_PASSWORD", "demo1234")
        // The count is set to 5, so this splash launch is the sixth.
        app.getSharedPreferences("lastLaunchPref", 0).edit().putInt("appLaunchCount", 5).commit()
        launchSplash()
        // The rating prompt is a DialogFragment with the tag RATING_DIALOG; the cast fails if it
        // is missing.
        val rating = main().supportFragmentManager.findFragmentByTag("RATING_DIALOG") as DialogFragment
        click(rating.dialog as AlertDialog, DialogInterface.BUTTON_POSITIVE)
        // Rating opens the Play Store page of this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, started().single().dataString)
        // After rating, ratingEnabled is false; the default of true means an absent key would fail
        // the check.
        assertFalse(app.getSharedPreferences("settingsPref", 0).getBoolean("ratingEnabled", true))
    }

    @Test
    fun readerWithoutSubscriptionIsSignedInAgainByTheSplashAndReachesTheMainScreen() {
        val login = Request.Builder().url(System.getProperty("welrenia.server") + "/api/v1/auth/login?email=lecteur@example.org&password=lecteur1")
            .post(ByteArray(0).toRequestBody()).build()
        // A reader without a subscription logs in the same way as in the rating test.
        OkHttpClient().newCall(login).execute().use { PrefsStore.putString("pulse_token", JSONObject(it.body!!.string()).getString("token")) }
        Hawk.put("USER_ACCOUNT", "lecteur@example.org")
        Hawk.put("USER_PASSWORD", "lecteur1")
        SettingsPrefs.setTutoUpdateLaunched(true)
        assertEquals(MainActivity::class.java.name, launchSplash())
        // The splash signed the stored reader in again, so the session holds that reader's email.
        assertEquals("lecteur@example.org", UserSession.getProfile()?.profile?.email)
    }

    @Test
    fun notificationPermissionIsAskedOnlyOnce() {
        val first = main()
        val request = shadowOf(first).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The denial is delivered by hand; a second main screen then asks for nothing.
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(main()).lastRequestedPermission)
    }

    @Test
    fun audienceIsExemptUntilTheConsentChoiceAndDisagreeAllIsRecorded() {
        val main = main()
        // Audience measurement stays Exempt until a consent choice is made.
        assertEquals("Exempt", Privacy.getVisitorModeString())
        // Agreeing switches audience to OptIn and records that a choice was made.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE)
        assertEquals("OptIn", Privacy.getVisitorModeString())
        assertTrue(SettingsPrefs.isDidomiChoiceChosen())
        Didomi.getInstance().showPreferences(main)
        // Refusing everything from the reopened preferences returns audience to Exempt and records
        // the refusal.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Exempt", Privacy.getVisitorModeString())
        assertTrue(SettingsPrefs.isDidomiDisagreeAll())
    }

    @Test
    fun tutorialShowsOnceAfterTheConsentChoiceAndClosesOnTheSecondTap() {
        // The splash runs first, as on a real launch, before the main screens that follow.
        launchSplash()
        main()
        // The first main screen's consent choice is made with its neutral, then its negative
        // button.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL)
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE)
        main()
        // The next main screen starts only the tutorial.
        val tuto = Robolectric.buildActivity(TutoMainActivity::class.java, started().single()).setup().get()
        tuto.onBackPressed()
        // After the back press, the first tap keeps the tutorial open with its first panel shown;
        // the second tap finishes it.
        tuto.binding.container.performClick()
        assertFalse(tuto.isFinishing)
        assertEquals(View.VISIBLE, tuto.binding.panelFirst.visibility)
        tuto.binding.container.performClick()
        assertTrue(tuto.isFinishing)
        main()
        // A third main screen starts nothing, so the tutorial is shown once.
        assertEquals(emptyList<Intent>(), started())
    }
}
