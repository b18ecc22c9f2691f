/*
 * Robolectric tests that drive the account screens by filling fields and clicking views, then
 * check results, stored tokens, UserSession and the activities that were started. The helpers
 * await and logIn are shared with the other account tests: await polls the main looper until a
 * condition yields a value, and logIn performs a whole login through LoginActivity. Each test
 * starts from startProviders and an emptied UserSession.
 */
package account

import android.app.Activity
import android.view.View
import android.content.Intent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dialogs2.DismissDialog
import app.util.PrefsStore
import app.util.UserSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.welrenia.android.R
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.settings.ui.activity.WebViewActivity
import com.welrenia.android.user.ui.view.HeaderProfileDefaultView
import com.welrenia.android.user.ui.view.HeaderProfileSubscriberView
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.user.user_token.ui.register.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.startProviders

/** Polls the main looper until [what] gives a value (the app's requests run on io threads). */
internal fun <T> await(what: () -> T?): T? {
    // Runs up to 100 rounds of idling the main looper, evaluating what and sleeping 50 ms, so it
    // waits about 5 s at most; the return inside the inline repeat leaves await with the first
    // non-null value.
    repeat(100) { ShadowLooper.idleMainLooper(); what()?.let { return it }; Thread.sleep(50) }
    // Returning null after the last round lets callers assert on a timeout instead of hanging.
    return null
}

/** Logs in through the app's own login screen (a new one unless given) and returns it once it closes or tells why not. */
internal fun logIn(email: String = "demo@example.org", password: String = "demo1234",
                   activity: Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()): Activity {
    activity.findViewById<EditText>(R.id.email_input).setText(email)
    activity.findViewById<EditText>(R.id.password_input).setText(password)
    // Counting toasts before the click lets the wait tell a new error toast from older ones.
    val toasts = ShadowToast.shownToastCount()
    activity.findViewById<View>(R.id.login_button).performClick()
    // Each takeIf turns false into null, so polling goes on until the screen finishes or a new
    // toast appears, whichever comes first; a timeout is not reported here, and callers assert on
    // the outcome.
    await { activity.isFinishing.takeIf { it } ?: (ShadowToast.shownToastCount() > toasts).takeIf { it } }
    return activity
}

/** Login, forgotten password, registration, the profile tab and the web page screen, against the replacement server. */
@RunWith(AppStart.Runner::class)
class AccountTest {
    @Before
    fun setUp() = startProviders()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedOut() = UserSession.clear()

    @Test
    fun loginWithTheDemoAccountStoresTokensAndFinishesConnected() {
        val activity = logIn()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("KEY_CONNECTED", false))
        // Both tokens are read with an empty default, so a missing key fails the same way as an
        // empty one.
        assertFalse(PrefsStore.getString("pulse_token", "").isNullOrEmpty())
        assertFalse(PrefsStore.getString("user_token", "").isNullOrEmpty())
        assertEquals("demo@example.org", UserSession.getProfile()!!.profile.email)
    }

    @Test
    fun wrongPasswordShowsTheConnectionErrorAndStaysOpen() {
        // With a wrong password logIn stops at the new toast rather than at a finish, so the
        // screen must still be open.
        val activity = logIn(password = "wrong")
        assertEquals(app.getString(R.string.error_connection), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(null, UserSession.getProfile())
    }

    @Test
    fun forgottenPasswordSendsTheResetThenConfirms() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get() as FragmentActivity
        activity.findViewById<View>(R.id.tv_forgot_pass).performClick()
        // Idling lets the work posted by the click show the reset dialog before it is fetched as
        // the latest dialog.
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edtForgotPasswordEmail)!!.setText("demo@example.org")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The reset request runs off the main thread, so the confirmation fragment is awaited
        // rather than checked at once.
        assertNotNull(await { activity.supportFragmentManager.findFragmentByTag(DismissDialog.TAG) })
    }

    @Test
    fun registrationFromTheLoginScreenCreatesTheAccountAndLogsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.register_button).performClick()
        // A single click on the register button closes the login screen and starts registration.
        assertTrue(login.isFinishing)
        // Building the registration screen from the intent the login screen started keeps its
        // extras, such as the offer type checked next.
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("offre_abo_privilege_1mois", activity.intent.getStringExtra("typeOffer"))
        activity.findViewById<EditText>(R.id.register_last_name).setText("Durand")
        activity.findViewById<EditText>(R.id.register_first_name).setText("Léa")
        activity.findViewById<EditText>(R.id.account_et_login).setText("lea@example.org")
        activity.findViewById<EditText>(R.id.account_et_password).setText("Secret12!")
        // One click toggles the terms box, and the test relies on it to tick the box before
        // sending.
        activity.findViewById<View>(R.id.terms_checkbox).performClick()
        activity.findViewById<View>(R.id.create_account_button).performClick()
        // Creating the account and the login that follows run asynchronously, so the test waits
        // for the screen to finish before reading its result.
        await { activity.isFinishing.takeIf { it } }
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("KEY_CONNECTED", false))
        assertEquals("lea@example.org", UserSession.getProfile()!!.profile.email)
    }

    @Test
    fun registrationRefusesAPasswordWithoutCapitalLetter() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.register_last_name).setText("Durand")
        activity.findViewById<EditText>(R.id.register_first_name).setText("Léa")
        activity.findViewById<EditText>(R.id.account_et_login).setText("lea2@example.org")
        // The form is the same as the accepted registration except for an all-lowercase password,
        // which the screen flags at once without waiting on the server.
        activity.findViewById<EditText>(R.id.account_et_password).setText("secret12!")
        activity.findViewById<View>(R.id.terms_checkbox).performClick()
        activity.findViewById<View>(R.id.create_account_button).performClick()
        assertEquals(app.getString(R.string.invalid_password), activity.findViewById<TextInputLayout>(R.id.account_password_layout).error)
        assertFalse(activity.isFinishing)
        // Not signed in as the refused account (the billing check of an earlier test's login may save its profile late).
        assertNotEquals("lea2@example.org", UserSession.getProfile()?.profile?.email)
    }

    @Test
    fun profileTabButtonsOpenTheirScreensAndTheHeaderFollowsTheUser() {
        // The test keeps the controller, not just the activity, so it can drive the lifecycle
        // later to refresh the profile tab.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab5
        ShadowLooper.idleMainLooper()
        val tab = main.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView()
        val header = tab.findViewById<android.view.ViewGroup>(R.id.profile_header)
        assertTrue(header.getChildAt(0) is HeaderProfileDefaultView)
        // Each click starts one activity and nextStartedActivity takes it off the queue, so the
        // names line up with the ids in order.
        val opened = listOf(R.id.profile_advice, R.id.profile_alerts, R.id.profile_bookmarks, R.id.profile_i10, R.id.profile_newsletter,
            R.id.profile_paper, R.id.profile_search, R.id.profile_settings, R.id.profile_subscribe, R.id.profile_login).map {
            tab.findViewById<View>(it).performClick()
            shadowOf(app).nextStartedActivity.component!!.className.substringAfterLast('.')
        }
        assertEquals(listOf("AdviceActivity", "AlertsPulseActivity", "BookmarkListActivity", "I10Activity", "NewsletterActivity",
            "PaperActivity", "SearchStoryActivity", "SettingsActivity", "SubscriptionActivity", "LoginActivity"), opened)
        // The main screen is stopped while a separate LoginActivity signs in, then brought back so
        // the tab can see the new session.
        main.pause().stop()
        logIn()
        main.restart().resume()
        ShadowLooper.idleMainLooper()
        // The header reference taken before login is reused, so this checks that the same
        // container now holds the subscriber child view.
        assertTrue(header.getChildAt(0) is HeaderProfileSubscriberView)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.profile_login).visibility)
    }

    @Test
    fun webPageScreenLoadsItsUrlUnderItsTitle() {
        // The server base comes from a system property, so the URL points at the same server the
        // tests run against.
        val url = System.getProperty("welrenia.server") + "/cgu"
        val screen = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", url).putExtra("title", "CGU")).setup().get()
        assertEquals("CGU", screen.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // The shadow records the last URL the web view was asked to load, so no page has to be
        // fetched.
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.webview_webfragment)).lastLoadedUrl)
    }
}
