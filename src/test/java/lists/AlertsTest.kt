/*
 * Exercises the alert screens under the app's own runner against a replacement server, whose
 * address comes from the welrenia.server system property. A login puts the tokens in PrefsStore,
 * activities are driven by clicks, and results are read back from the server with direct OkHttp
 * calls. Two kinds of alert are covered: pulse alerts, with their form and list and read with the
 * pulse token, and bound price alerts under /alerts/price, read with the user token. Network
 * answers arrive on other threads, so await idles the main looper and polls until a condition
 * holds.
 */
package lists

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import com.google.firebase.messaging.RemoteMessage
import com.welrenia.android.R
import com.welrenia.android.alert.presentation.activity.AddAlertPulseActivity
import com.welrenia.android.alert.presentation.activity.AlertsPulseActivity
import com.welrenia.android.alert.ui.activity.AlertEditActivity
import com.welrenia.android.alert.ui.activity.AlertListActivity
import com.welrenia.android.alert.ui.activity.CreateAlertActivity
import com.welrenia.android.app.common.service.MyFirebaseMessagingService
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.startProviders

/** Price and performance alerts, the legacy bound alerts and the triggered-alert popup, as the app opens them, against the replacement server. */
@RunWith(AppStart.Runner::class)
class AlertsTest {
    /**
     * startProviders runs before every test, ahead of any activity built below.
     */
    @Before
    fun setUp() = startProviders()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 200 times, 50 ms apart, so about ten seconds. Each round idles the main looper
     * and returns the first non-null result. After the last round it returns null, so a caller
     * that needs the value fails on !!, while one that ignores it goes on to its own assertion.
     */
    private fun <T> await(what: () -> T?): T? {
        repeat(200) { ShadowLooper.idleMainLooper(); what()?.let { return it }; Thread.sleep(50) }
        return null
    }

    /**
     * Logs in through the real login screen with the demo account. It is done when the screen
     * finishes and a user token is stored.
     */
    private fun logIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email_input).setText("demo@example.org")
        activity.findViewById<EditText>(R.id.password_input).setText("demo1234")
        activity.findViewById<View>(R.id.login_button).performClick()
        // takeIf yields null until both conditions hold, which keeps await polling.
        await { activity.isFinishing.takeIf { it && PrefsStore.getString("user_token", "")!!.isNotEmpty() } }
        // Each test starts with no alert (the server lives as long as the class).
        pulseAlerts().let { a -> (0 until a.length()).forEach { server("DELETE", "/api/v1/alerts/" + a.getJSONObject(it).getString("id"), "pulse_token") } }
        // Bound alerts are deleted by their numeric alertKey with the user token, while pulse
        // alerts are deleted by id with the pulse token.
        boundAlerts().let { a -> (0 until a.length()).forEach { server("DELETE", "/alerts/price/" + a.getJSONObject(it).getLong("alertKey"), "user_token") } }
    }

    /**
     * Sends a request with the bearer token read from PrefsStore under the given key, sending any
     * body as JSON. It returns the raw body text, and use closes the response.
     */
    private fun server(method: String, path: String, token: String, body: String? = null): String {
        val request = Request.Builder().url(System.getProperty("welrenia.server") + path).header("Authorization", "Bearer " + PrefsStore.getString(token, ""))
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * Pulse alerts come back as a bare JSON array.
     */
    private fun pulseAlerts() = JSONArray(server("GET", "/api/v1/alerts/mobile", "pulse_token"))

    /**
     * Bound alerts come wrapped in an object, under alerts.
     */
    private fun boundAlerts() = JSONObject(server("GET", "/alerts/price", "user_token")).getJSONArray("alerts")

    /**
     * Opens the pulse alert form for one listing with a starting value. The form is made visible
     * so clicks reach its views.
     */
    private fun alertForm(value: String = "58.42"): AppCompatActivity =
        Robolectric.buildActivity(AddAlertPulseActivity::class.java, AddAlertPulseActivity.createIntent(app, "Aurelis Energies", "1010001-25-814", value)).setup().visible().get()

    @Test
    fun priceAlertCreatedFromTheFormIsListedFromTheProfileAndDeleted() {
        logIn()
        val form = alertForm()
        form.findViewById<EditText>(R.id.priceEditText).setText("60")
        // Push, shown on, is the only channel: switched off, the form is refused; on again, it is sent once.
        val push = form.findViewById<SwitchCompat>(R.id.toggleSwitchPush)
        // With the only channel off, a click on the submit container leaves the progress view
        // hidden, showing that nothing was sent.
        push.isChecked = false
        form.findViewById<View>(R.id.viewpagerContent).findViewById<View>(R.id.container).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, form.findViewById<View>(R.id.progressContainer).visibility)
        push.isChecked = true
        // The submit control is the container inside viewpagerContent.
        form.findViewById<View>(R.id.viewpagerContent).findViewById<View>(R.id.container).performClick()
        // The form finishes once the server has accepted the alert.
        await { form.isFinishing.takeIf { it } }
        val alert = pulseAlerts().getJSONObject(0)
        // The typed price of 60 goes out as an upper threshold of 60.0, with push as the only
        // channel.
        assertEquals("[\"push\"]", alert.getJSONArray("notifications").toString())
        assertEquals("price", alert.getString("type"))
        assertEquals("upper", alert.getJSONObject("threshold").getString("type"))
        assertEquals(60.0, alert.getJSONObject("threshold").getDouble("value"), 0.0)
        // The profile opens the list.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Selecting the item switches the tab. The looper is then idled so that the tab's view
        // exists before its alerts entry is clicked.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab5
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.profile_alerts).performClick()
        // The click only records the intent, so the test builds the list activity from it itself.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AlertsPulseActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(AlertsPulseActivity::class.java, intent).setup().visible().get()
        // The list loads from the server, so the row is awaited until it shows the alert's name.
        val row = await { list.findViewById<RecyclerView>(R.id.view_alert_pulse_list).findViewHolderForAdapterPosition(0)
            ?.takeIf { it.itemView.findViewById<TextView>(R.id.alert_title)?.text.toString() == "Aurelis Energies" } }!!
        assertEquals("Aurelis Energies", row.itemView.findViewById<TextView>(R.id.alert_title).text.toString())
        // The icon asks for confirmation, and the positive button deletes the alert.
        row.itemView.findViewById<View>(R.id.alert_icon).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion is asynchronous, so the server is polled until its list is empty.
        await { pulseAlerts().takeIf { it.length() == 0 } }
        assertEquals(0, pulseAlerts().length())
        // Opened with no starting price, the form still sends the typed price.
        val blank = alertForm("")
        blank.findViewById<EditText>(R.id.priceEditText).setText("60")
        // The push switch is left as the form sets it, and the alert still goes through.
        blank.findViewById<View>(R.id.viewpagerContent).findViewById<View>(R.id.container).performClick()
        await { blank.isFinishing.takeIf { it } }
        assertEquals(60.0, pulseAlerts().getJSONObject(0).getJSONObject("threshold").getDouble("value"), 0.0)
    }

    @Test
    fun performanceAlertIsRefusedWithoutItsPercentAndSendsTheChosenDirectionAndPercent() {
        logIn()
        val form = alertForm()
        // Index 1 of the type spinner and index 1 of the direction spinner give the performance
        // type and lower direction that the server shows below.
        form.findViewById<Spinner>(R.id.typeSpinner).setSelection(1)
        form.findViewById<Spinner>(R.id.directionSpinner).setSelection(1)
        ShadowLooper.idleMainLooper()
        val submit = form.findViewById<View>(R.id.viewpagerContent).findViewById<View>(R.id.container)
        // With no percent and no channel, the form is refused and stays open.
        submit.performClick()
        assertTrue(!form.isFinishing)
        // A channel switched on leaves it refused while the percent is empty.
        form.findViewById<SwitchCompat>(R.id.toggleSwitchEmail).isChecked = true
        submit.performClick()
        assertTrue(!form.isFinishing)
        // Once a percent of 5 is typed, the same submit goes through.
        form.findViewById<EditText>(R.id.percentEditText).setText("5")
        submit.performClick()
        await { form.isFinishing.takeIf { it } }
        val alert = pulseAlerts().getJSONObject(0)
        assertEquals("performance", alert.getString("type"))
        assertEquals("lower" to 5.0, alert.getJSONObject("threshold").let { it.getString("type") to it.getDouble("value") })
    }

    @Test
    fun boundAlertsAreCreatedAndListedAndABoundOnTheWrongSideIsRefused() {
        logIn()
        // The legacy form loads the current price first, and the test waits until it is shown
        // before typing bounds.
        val form = Robolectric.buildActivity(CreateAlertActivity::class.java, CreateAlertActivity.createIntent(app, "1010001-25-814", "Aurelis Energies")).setup().visible().get()
        val price = form.findViewById<TextView>(R.id.current_price)
        await { price.text.takeIf { it.isNotEmpty() } }
        // A first bound of 50 is refused with the threshold_inf message, compared as text from the
        // latest toast.
        form.findViewById<EditText>(R.id.threshold_input).setText("50")
        form.findViewById<View>(R.id.submit).performClick()
        assertEquals(app.getString(R.string.alert_form_error_threshold_inf), ShadowToast.getTextOfLatestToast())
        // A lone dot is not a number, and it gets the threshold_set message instead.
        form.findViewById<EditText>(R.id.threshold_input).setText(".")
        form.findViewById<View>(R.id.submit).performClick()
        assertEquals(app.getString(R.string.alert_form_error_threshold_set), ShadowToast.getTextOfLatestToast())
        // Neither refused attempt reached the server.
        assertEquals(0, boundAlerts().length())
        form.findViewById<EditText>(R.id.threshold_input).setText("60")
        // Two bounds are sent as two server alerts, but the list below shows them as one row.
        form.findViewById<EditText>(R.id.second_threshold_input).setText("55")
        form.findViewById<View>(R.id.submit).performClick()
        await { form.isFinishing.takeIf { it } }
        assertEquals(2, boundAlerts().length())
        val list = Robolectric.buildActivity(AlertListActivity::class.java, Intent(app, AlertListActivity::class.java)).setup().visible().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view_alert_list)
        // The list loads from the server, so the first row is awaited until one of its texts names
        // the value.
        val row = await { recycler.findViewHolderForAdapterPosition(0)?.takeIf { texts(it.itemView).contains("Aurelis Energies") } }!!
        assertTrue(texts(row.itemView).contains("Aurelis Energies"))
        // The pair is one alert, followed by the add row.
        assertEquals(2, recycler.adapter!!.itemCount)
    }

    @Test
    fun boundAlertEditedFromTheListReachesTheServer() {
        logIn()
        // The alert is created directly on the server with an upper bound of 60, so only the
        // editing goes through the app.
        server("POST", "/alerts/price", "user_token", """{"listingKey":"1010001-25-814","type":"UPPER","quote":"PRICE","field":"VALUE","value":60.0}""")
        val list = Robolectric.buildActivity(AlertListActivity::class.java, Intent(app, AlertListActivity::class.java)).setup().visible().get()
        await { list.findViewById<RecyclerView>(R.id.recycler_view_alert_list).findViewHolderForAdapterPosition(0)
            ?.takeIf { texts(it.itemView).contains("Aurelis Energies") } }!!.itemView.performClick()
        // A tap on the row starts the edit screen, which the test then builds from the recorded
        // intent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AlertEditActivity::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(AlertEditActivity::class.java, intent).setup().visible().get()
        // The upper bound stands in the first field.
        edit.findViewById<EditText>(R.id.valueDown).setText("62")
        edit.findViewById<View>(R.id.submitBtn).performClick()
        await { edit.isFinishing.takeIf { it } }
        // The server alert's value takes the edited figure of 62.
        assertEquals(62.0, boundAlerts().getJSONObject(0).getDouble("value"), 0.0)
    }

    @Test
    fun priceAlertFromTheStockScreenReachesTheServerWithTheStocksListing() {
        logIn()
        // The stock screen loads images through Picasso, whose provider is registered here under
        // this authority before the screen is built.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.welrenia.android.com.squareup.picasso")
        val stock = Robolectric.buildActivity(ValueActivity::class.java, ValueActivity.newIntent(app, "1010003-25-814", "Celestia Aero", "XPAR")).setup().visible().get()
        // Waits for the quote, meaning some text that holds 171.60, before using the screen.
        await { texts(stock.window.decorView).takeIf { t -> t.any { "171.60" in it } } }
        // Clears the intents started while loading, so that the next one read comes from the alert
        // button.
        shadowOf(app).clearNextStartedActivities()
        // layout1 within walletAlertButtons starts the alert form.
        stock.findViewById<View>(R.id.walletAlertButtons).findViewById<View>(R.id.layout1).performClick()
        val fromButton = shadowOf(app).nextStartedActivity
        // The screen's alert menu (its dialog's neutral choice) opens the same form at the same price.
        shadowOf(stock).clickMenuItem(R.id.alert_setting_action_bar)
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.neutral_button).performClick()
        // Both routes carry the same value extra.
        assertEquals(fromButton.getStringExtra("value"), shadowOf(app).nextStartedActivity.getStringExtra("value"))
        val form = Robolectric.buildActivity(AddAlertPulseActivity::class.java, fromButton).setup().visible().get()
        form.findViewById<EditText>(R.id.priceEditText).setText("180")
        form.findViewById<View>(R.id.viewpagerContent).findViewById<View>(R.id.container).performClick()
        await { form.isFinishing.takeIf { it } }
        // The instrument id comes from the stock screen, and the typed 180 is sent as an upper
        // threshold.
        assertEquals("1010003-25-814" to "upper", pulseAlerts().getJSONObject(0).let { it.getString("instrumentId") to it.getJSONObject("threshold").getString("type") })
    }

    @Test
    fun triggeredAlertPushShowsThePopupWhichOpensTheValue() {
        logIn()
        // The pulse alerts screen is open underneath when the push arrives.
        val screen = Robolectric.buildActivity(AlertsPulseActivity::class.java, AlertsPulseActivity.createIntent(app)).setup().visible().get()
        // A push message carrying the alert text under msg and a deep link in the com.batch data.
        val message = RemoteMessage.Builder("app@fcm.googleapis.com").addData("msg", "Aurelis Energies a atteint 60 €")
            .addData("com.batch", """{"l":"investir://alerte/1010001-25-814"}""").build()
        // The service is created and the message is handed to it directly, in place of a delivery
        // from the platform.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        ShadowLooper.idleMainLooper()
        val popup = ShadowDialog.getLatestDialog()
        assertEquals("Aurelis Energies a atteint 60 €", popup.findViewById<TextView>(R.id.txtAlertDescription).text.toString())
        // The cancel button of the popup starts the value's screen for the listing in the link.
        popup.findViewById<View>(R.id.cancelButton).performClick()
        val value = shadowOf(app).nextStartedActivity
        assertTrue(value.component!!.className.endsWith("ValueActivity"))
        assertTrue(value.extras.toString().contains("1010001-25-814"))
        // The value opens without closing the screen beneath.
        assertTrue(!screen.isFinishing)
    }

    /**
     * Collects the text of every TextView under a view, depth first; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
