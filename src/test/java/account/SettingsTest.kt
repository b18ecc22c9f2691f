/*
 * Drives the settings screen and the screens it opens under the app's test runner, checking what
 * each click leaves in the session, the stored preferences and the started intents. Every test
 * begins with the session cleared, and screens come from opening a deep link through an AppStart
 * and taking the activity it reports as current. Clicks whose effect is posted to the main thread
 * are followed by idling the main looper before any assertion reads the result.
 */
package account

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import app.billing.BillingProcessor
import app.util.PrefsStore
import app.util.SettingsPrefs
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.settings.ui.activity.FontSizeActivity
import com.welrenia.android.settings.ui.activity.SettingNotificationActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import start.AppStart

/**
 * The settings screen (deep link `settings`) and the screens it opens. The theme test runs last (name
 * order): a night mode change recreates every activity the earlier tests left open.
 */
@RunWith(AppStart.Runner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SettingsTest {
    /**
     * The application under Robolectric; its package name, strings and shadow supply the intents
     * and texts the tests compare with.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One AppStart per test instance: settings() opens deep links through it and reads back its
     * current activity.
     */
    private val start = AppStart()

    /**
     * Runs before every test, so a profile logged in by an earlier test never leaks into the next.
     */
    @Before
    fun signedOut() = UserSession.clear()

    /**
     * The intent is limited to this app's package, so only its own activities can take the link;
     * the theme test passes host "theme" and still gets the settings screen, with the theme dialog
     * already up.
     */
    private fun settings(host: String = "settings"): AppCompatActivity {
        start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://$host")).setPackage(app.packageName))
        // The non-null assertion fails if AppStart reports nothing current, and the cast fails if
        // the top activity is not an AppCompatActivity.
        return start.current!!.get() as AppCompatActivity
    }

    /**
     * Lets each lookup name its view type at the call site instead of casting the result.
     */
    private fun <T : View> AppCompatActivity.view(id: Int): T = findViewById(id)

    @Test
    fun logoutClearsTheSessionAndTokensOfASubscriber() {
        // A subscriber is logged in, as the visible gift label and active-offer text below
        // confirm.
        logIn()
        // A favourite list id stored for this account, so the test can check that logout drops it.
        SettingsPrefs.setWatchListFavoriteId(7)
        val screen = settings()
        val login = screen.view<TextView>(R.id.login_link)
        assertEquals(app.getString(R.string.logout), login.text.toString())
        assertEquals(View.VISIBLE, screen.view<View>(R.id.subscription_gift_label).visibility)
        assertEquals(app.getString(R.string.label_active_offer), screen.view<TextView>(R.id.offre_text).text.toString())
        // The click's work is posted to the main looper, which is idled before the session and
        // tokens are read.
        login.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(null, UserSession.getProfile())
        // An absent token and an empty one both count as cleared.
        assertTrue(PrefsStore.getString("pulse_token", "").isNullOrEmpty())
        assertEquals(View.GONE, screen.view<View>(R.id.logout_section).visibility)
        // The next account doesn't get this one's favourite list.
        assertTrue(SettingsPrefs.getWatchListFavoriteId() <= 0)
    }

    @Test
    fun readerWithoutAccountIsOfferedTheLoginAndNoAccountSection() {
        // The screen is opened only after waiting on the profile, yet its logout section must stay
        // hidden and its login link must start the login screen.
        BillingProcessor.getInstance().checkSubscriptionPurchased(false) // as the splash does
        await { UserSession.getProfile() }
        val screen = settings()
        assertEquals(View.GONE, screen.view<View>(R.id.logout_section).visibility)
        screen.view<View>(R.id.login_link).performClick()
        // Read from the shadow application's queue of started activities.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletingAnAccountWithoutSubscriptionDeletesItAndLogsOut() {
        // An account with no subscription, logged in with its own credentials.
        logIn("lecteur@example.org", "lecteur1")
        settings().view<View>(R.id.nologout_section).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // The lambda gives a non-null value only once the profile is null, so this waits for the
        // deletion to log the user out.
        await { UserSession.getProfile().let { if (it == null) true else null } }
        assertEquals(null, UserSession.getProfile())
        // Logging in again with the same credentials still leaves no profile, so the account is
        // gone and not just the session.
        logIn("lecteur@example.org", "lecteur1")
        assertEquals(null, UserSession.getProfile())
    }

    @Test
    fun deletingASubscriberAccountAsksToCancelTheSubscriptionFirst() {
        logIn()
        val screen = settings()
        screen.view<View>(R.id.nologout_section).performClick()
        ShadowLooper.idleMainLooper()
        // Instead of the confirmation dialog, a subscriber gets a fragment tagged
        // DeleteUserGliDialog.
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("DeleteUserGliDialog"))
    }

    @Test
    fun themeLinkOpensTheDialogAndNightIsKept() {
        val screen = settings("theme")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Choosing night must set both the app-wide default and the stored preference, and relabel
        // the theme row of the screen.
        dialog.findViewById<RadioButton>(R.id.dialog_night_mode)!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SettingsPrefs.getNightMode(app))
        assertEquals(app.getString(R.string.nightmode), screen.view<TextView>(R.id.theme_value).text.toString())
    }

    @Test
    fun settingsEntriesOpenTheirScreensPagesMailAndPhone() {
        val screen = settings()
        // Each click's started intent is taken right after it, so the list keeps the click order;
        // the fourth, from be_email, holds the mail intent in its EXTRA_INTENT extra.
        val opened = listOf(R.id.open_fontsize, R.id.open_legal, R.id.open_notification, R.id.be_email).map {
            screen.view<View>(it).performClick()
            shadowOf(app).nextStartedActivity
        }
        assertEquals(listOf("FontSizeActivity", "MentionLegalActivity", "SettingNotificationActivity"),
            opened.take(3).map { it.component!!.className.substringAfterLast('.') })
        val mail = opened[3].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(app.getString(R.string.contact_us_mailto), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // About, terms and help open URL pages and the phone entry a tel: URI; a click that starts
        // nothing gives the string "null" and fails the comparison.
        val pages = listOf(R.id.open_aboutUs, R.id.open_terms, R.id.open_help, R.id.open_phone).map {
            screen.view<View>(it).performClick()
            shadowOf(app).nextStartedActivity?.data.toString()
        }
        assertEquals(listOf(R.string.cg_url, R.string.legal_notice_url, R.string.privacy_url).map { app.getString(it) } +
            "tel:${app.getString(R.string.phone_number)}", pages)
        // The legal screen is opened from its own captured intent, to check that its text carries
        // exactly one clickable span.
        start.open(opened[1])
        val legal = start.current!!.get().findViewById<TextView>(R.id.content_mention_tv).text as android.text.Spanned
        assertEquals(1, legal.getSpans(0, legal.length, ClickableSpan::class.java).size)
    }

    @Test
    fun fontSizeSliderStoresTheSize() {
        // Built directly instead of through the settings screen, as is the notification screen
        // below.
        val screen = Robolectric.buildActivity(FontSizeActivity::class.java).setup().get()
        val bar = screen.findViewById<SeekBar>(R.id.seekBar)
        val before = SettingsPrefs.getFontSize(app)
        // One right-arrow key press moves the bar by one step, which must raise the stored size by
        // exactly one.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(before + 1, SettingsPrefs.getFontSize(app))
    }

    @Test
    fun notificationSwitchesAreSavedOnLeaving() {
        val controller = Robolectric.buildActivity(SettingNotificationActivity::class.java).setup()
        val screen = controller.get()
        // Push off and mail on: after leaving, push must be stored off and the opt-in on, so the
        // mail switch maps to the opt-in preference.
        screen.findViewById<Switch>(R.id.push_switch).isChecked = false
        screen.findViewById<Switch>(R.id.mail_switch).isChecked = true
        // The switches are only saved when the screen is left, here through the toolbar's home
        // item.
        shadowOf(screen).clickMenuItem(android.R.id.home)
        assertFalse(SettingsPrefs.isPushEnabled())
        assertTrue(SettingsPrefs.isPushOptinEnabled())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun notificationSwitchesBothOffWarnFirst() {
        val controller = Robolectric.buildActivity(SettingNotificationActivity::class.java).setup()
        val screen = controller.get()
        screen.findViewById<Switch>(R.id.push_switch).isChecked = false
        screen.findViewById<Switch>(R.id.mail_switch).isChecked = false
        // With both switches off, leaving must show the warning fragment and keep the screen open
        // instead of finishing.
        shadowOf(screen).clickMenuItem(android.R.id.home)
        ShadowLooper.idleMainLooper()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("SettingsNotificationAlert"))
        assertFalse(screen.isFinishing)
        // After a rotation the warning is shown again, and its settings button opens the system settings.
        val again = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        // The warning is a platform AlertDialog, not the appcompat one used elsewhere, and is
        // taken from the fragment of the recreated activity.
        val warning = (again.supportFragmentManager.findFragmentByTag("SettingsNotificationAlert") as DialogFragment).dialog as android.app.AlertDialog
        assertEquals(app.getString(R.string.notification_warning_all_off), shadowOf(warning).title)
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The positive button sends the user to the system's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
