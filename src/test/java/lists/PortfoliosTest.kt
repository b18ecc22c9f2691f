/*
 * Drives the portfolio screens under the app's runner against the replacement server: the
 * portfolios tab of MainActivity, a portfolio's own screen, and the buy and sell form. logIn goes
 * through the real login screen, stores the token and then deletes every portfolio, so each test
 * starts empty. server() reads or seeds the server's side with the same token. Screens load
 * asynchronously, so await polls the main looper until a view shows the expected text or state,
 * with a longer budget where answers are slow. The form's totals and the cash left on the server
 * are checked against worked amounts.
 */
package lists

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.util.PrefsStore
import app.portfolio2.TransactionType
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrenia.android.R
import com.welrenia.android.add_value.presentation.AddValueActivity
import com.welrenia.android.quotation.model.AddingMode
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.portfolio3.PortfolioHomeFragment
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.wallet.ui.ptf.PortfolioActivity
import com.welrenia.android.wallet.ui.transaction.TransactionActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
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

/** The portfolios tab, a portfolio's screen and its buy and sell form, as the app opens them, against the replacement server. */
@RunWith(AppStart.Runner::class)
class PortfoliosTest {
    @Before
    fun setUp() = startProviders()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Idles the main looper and polls every 50 ms for up to the given number of rounds: 200 rounds
     * are about ten seconds, 800 about forty. It returns the first non-null result, or null when
     * time runs out.
     */
    private fun <T> await(times: Int = 200, what: () -> T?): T? {
        repeat(times) { ShadowLooper.idleMainLooper(); what()?.let { return it }; Thread.sleep(50) }
        return null
    }

    private fun logIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email_input).setText("demo@example.org")
        activity.findViewById<EditText>(R.id.password_input).setText("demo1234")
        activity.findViewById<View>(R.id.login_button).performClick()
        // takeIf yields null until the login screen has finished and a user token is stored.
        await { activity.isFinishing.takeIf { it && PrefsStore.getString("user_token", "")!!.isNotEmpty() } }
        // Each test starts with no portfolio (the server lives as long as the class).
        portfolios().forEach { server("DELETE", "/portfolios/" + it.getString("portfolioKey")) }
    }

    /** A call to the server as the logged-in user (to set up or read the server's side). */
    private fun server(method: String, path: String, body: String? = null): JSONObject {
        // Uses the user token that logIn stored and sends any body as JSON.
        val request = Request.Builder().url(System.getProperty("welrenia.server") + path)
            .header("Authorization", "Bearer " + PrefsStore.getString("user_token", ""))
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        // An empty body is read as an empty object, so every caller gets a JSONObject.
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
    }

    /**
     * Reads the list from /portfolios/_calc and returns each portfolio as its own object.
     */
    private fun portfolios() = server("GET", "/portfolios/_calc").getJSONArray("portfolios").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Opens MainActivity on tab3, the portfolios tab, and waits until the tab's fragment exists
     * and its refresh layout has stopped refreshing.
     */
    private fun portfoliosTab(): AppCompatActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab3
        // The tab takes its actions once its list has loaded.
        await { main.supportFragmentManager.fragments.filterIsInstance<PortfolioHomeFragment>().firstOrNull()?.view
            ?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.takeIf { !it.isRefreshing } }
        return main
    }

    /** The buy or sell form, once its quote has come (the value's name shows). */
    private fun form(intent: Intent): AppCompatActivity {
        // The form is returned only once the name label matches, meaning its quote has come back.
        val form = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().visible().get()
        await { form.findViewById<TextView>(R.id.transaction_view_name_label).text.takeIf { it == "Aurelis Energies" } }
        return form
    }

    /**
     * The texts in the toolbar layout, where the screen shows the portfolio's name and cash.
     */
    private fun header(screen: AppCompatActivity) = texts(screen.findViewById(R.id.toolbar_layout))

    /**
     * Casts to the AppCompat AlertDialog imported here, so a dialog of another type fails the
     * cast.
     */
    private fun positive(dialog: Dialog?) = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Taps the add action found in the tab's layout, then fills in the dialog it opens.
     */
    private fun createInTab(main: AppCompatActivity, name: String, cash: String) {
        main.findViewById<View>(R.id.action_add).performClick()
        fillCreateDialog(name, cash)
    }

    /**
     * Idles first so that the dialog is shown, then puts the name in editTextWallet and the cash
     * in editTextCount. It confirms and idles again so the create call starts.
     */
    private fun fillCreateDialog(name: String, cash: String) {
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextWallet).setText(name)
        dialog.findViewById<EditText>(R.id.editTextCount).setText(cash)
        positive(dialog)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun createdPortfolioHoldsItsCashOpensAndADuplicateNameIsRefused() {
        logIn()
        createInTab(portfoliosTab(), "PEA", "5000")
        // Create, then cash, then the new portfolio's screen (the cash answer can be slow under the test).
        val opened = await(800) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PortfolioActivity::class.java.name } }!!
        val created = portfolios().single()
        // The started screen carries the new portfolio's key as wallet_id.
        assertEquals(opened.getStringExtra("wallet_id"), created.getString("portfolioKey"))
        // Name and cash are stored as typed, with the cash read back as 5000.0.
        assertEquals("PEA" to 5000.0, created.getString("name") to created.getDouble("cash"))
        // With the list shown, the menu's add action creates.
        val tab = portfoliosTab()
        // A fresh tab is built, and its list must have at least one row before the menu's add
        // action is clicked.
        await(800) { tab.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount.takeIf { it > 0 } }
        shadowOf(tab).clickMenuItem(R.id.action_add)
        fillCreateDialog("PEA", "100")
        // The same name again is refused with the duplicate-name toast, and nothing is created.
        assertEquals(app.getString(R.string.error_duplicate_name), ShadowToast.getTextOfLatestToast())
        assertEquals(1, portfolios().size)
    }

    @Test
    fun aTwentiethPortfolioIsTheLast() {
        logIn()
        // Twenty portfolios, P0 to P19, are created directly on the server.
        repeat(20) { server("POST", "/portfolios", """{"name":"P$it"}""") }
        val main = portfoliosTab()
        shadowOf(main).clickMenuItem(R.id.action_add)
        ShadowLooper.idleMainLooper()
        // The add action then shows the limit message, and the count stays at twenty.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.portfolio_limit_dialog_msg)))
        assertEquals(20, portfolios().size)
    }

    @Test
    fun portfolioScreenShowsItsValuationAddsCashRenamesAndDeletes() {
        logIn()
        // A portfolio is created on the server with 10000 of cash, and only its key is kept.
        val key = server("POST", "/portfolios", """{"name":"Titres","cash":10000}""").getString("portfolioKey")
        val screen = Robolectric.buildActivity(PortfolioActivity::class.java, PortfolioActivity.createIntent(app, key)).setup().visible().get()
        await { texts(screen.window.decorView).takeIf { it.contains("Titres") } }
        assertTrue(texts(screen.window.decorView).contains("Titres"))
        // Cash: the actions menu, then the new amount.
        shadowOf(screen).clickMenuItem(R.id.share)
        ShadowLooper.idleMainLooper()
        // In the actions dialog, linearlayout_edit opens the cash dialog, whose field is also
        // editTextCount.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.linearlayout_edit).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editTextCount).setText("12000")
        positive(ShadowDialog.getLatestDialog())
        // The update is polled on the server because it is sent asynchronously.
        await { portfolios().single().takeIf { it.getDouble("cash") == 12000.0 } }
        assertEquals(12000.0, portfolios().single().getDouble("cash"), 0.0)
        // Rename: a tap on the header, once it shows the new cash.
        await { header(screen).takeIf { it.contains(app.getString(R.string.simple_amount).format(12000.0)) } }
        // The toolbar layout itself takes the tap that opens the rename dialog.
        screen.findViewById<View>(R.id.toolbar_layout).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editTextCount).setText("Titres vifs")
        positive(ShadowDialog.getLatestDialog())
        await { portfolios().single().takeIf { it.getString("name") == "Titres vifs" } }
        assertEquals("Titres vifs", portfolios().single().getString("name"))
        // Delete: the actions menu, then the confirmation, once the header shows the new name.
        await { header(screen).takeIf { it.contains("Titres vifs") } }
        shadowOf(screen).clickMenuItem(R.id.share)
        ShadowLooper.idleMainLooper()
        // In the same actions dialog, linearlayout_copy leads to the delete confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.linearlayout_copy).performClick()
        ShadowLooper.idleMainLooper()
        positive(ShadowDialog.getLatestDialog())
        // The screen finishes once the portfolio is deleted.
        await { screen.isFinishing.takeIf { it } }
        assertTrue(screen.isFinishing)
        assertTrue(portfolios().isEmpty())
    }

    @Test
    fun valueBoughtThroughTheFormWithItsFeesIsPostedAndShownAsAPosition() {
        logIn()
        val key = server("POST", "/portfolios", """{"name":"Titres","cash":10000}""").getString("portfolioKey")
        val screen = Robolectric.buildActivity(PortfolioActivity::class.java, PortfolioActivity.createIntent(app, key)).setup().visible().get()
        await { texts(screen.window.decorView).takeIf { it.contains("Titres") } }
        // Add a value: search, then the buy form.
        screen.findViewById<View>(R.id.button_add).performClick()
        // The search screen is never run; its result is handed back by hand, with the listing
        // under NAV_SEARCH_SIX_TRIPLET.
        val search = shadowOf(app).nextStartedActivity
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, Intent().putExtra("NAV_SEARCH_SIX_TRIPLET", "1010001-25-814"))
        // The search result then starts the buy form.
        val formIntent = await { shadowOf(app).nextStartedActivity }!!
        assertEquals(TransactionActivity::class.java.name, formIntent.component!!.className)
        val form = form(formIntent)
        form.findViewById<EditText>(R.id.transaction_view_quantity).setText("10")
        form.findViewById<EditText>(R.id.transaction_view_price).setText("50")
        // 10 × 50 gives a total that contains 500.
        assertTrue(form.findViewById<TextView>(R.id.transaction_view_total).text.contains("500"))
        // Fees of 0.5 %: 2.50 on 500.
        form.findViewById<EditText>(R.id.transaction_view_fees).setText("0.5")
        // The total label is now formatted with 502.5, the 500 plus 2.50 of fees.
        assertEquals(app.getString(R.string.transaction_fees_label_1).format(502.5), form.findViewById<TextView>(R.id.transaction_view_total).text.toString())
        // The quantity corrected after the fee: 12 × 50 and 3.00 of fees.
        form.findViewById<EditText>(R.id.transaction_view_quantity).setText("12")
        // The submit container sends 12 at 50 with fees of 0.5 %, so 600 + 3.00 = 603.
        form.findViewById<View>(R.id.button_bottom_container).performClick()
        assertTrue(form.isFinishing)
        // The form's result is passed back to the portfolio screen by hand, because Robolectric
        // does not deliver results between activities built separately.
        shadowOf(screen).receiveResult(formIntent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // 10000 − 603 = 9397 of cash left.
        await { portfolios().single().takeIf { it.getDouble("cash") == 9397.0 } }
        assertEquals(9397.0, portfolios().single().getDouble("cash"), 0.0)
        await { texts(screen.window.decorView).takeIf { it.contains("Aurelis Energies") } }
        assertTrue(texts(screen.window.decorView).contains("Aurelis Energies"))
        // Fees as an amount, the spinner's second entry: 1 × 50 and 5 typed are 5 of fees.
        screen.findViewById<View>(R.id.button_add).performClick()
        // A second search result starts a second buy form for the same listing.
        shadowOf(screen).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("NAV_SEARCH_SIX_TRIPLET", "1010001-25-814"))
        val amountIntent = await { shadowOf(app).nextStartedActivity }!!
        val amount = form(amountIntent)
        amount.findViewById<EditText>(R.id.transaction_view_quantity).setText("1")
        amount.findViewById<EditText>(R.id.transaction_view_price).setText("50")
        amount.findViewById<Spinner>(R.id.transaction_unit_spinner).setSelection(1)
        ShadowLooper.idleMainLooper()
        amount.findViewById<EditText>(R.id.transaction_view_fees).setText("5")
        amount.findViewById<View>(R.id.button_bottom_container).performClick()
        shadowOf(screen).receiveResult(amountIntent, shadowOf(amount).resultCode, shadowOf(amount).resultIntent)
        // 9397 − (50 + 5) = 9342 of cash left.
        await { portfolios().single().takeIf { it.getDouble("cash") == 9342.0 } }
        assertEquals(9342.0, portfolios().single().getDouble("cash"), 0.0)
        // A price with a decimal comma: 2 × 50,5 are 101.
        val comma = form(TransactionActivity.createIntent(app, key, "1010001-25-814", TransactionType.BUY, 0, 10000.0))
        comma.findViewById<EditText>(R.id.transaction_view_quantity).setText("2")
        comma.findViewById<EditText>(R.id.transaction_view_price).setText("50,5")
        // The comma is accepted: the form stays open, and the total is formatted with 101.0 and
        // the euro sign.
        assertTrue(!comma.isFinishing)
        assertEquals(app.getString(R.string.transaction_total_label).format(101.0, "\u20ac"), comma.findViewById<TextView>(R.id.transaction_view_total).text.toString())
    }

    @Test
    fun valueAddedFromItsScreenOpensTheBuyFormOfThePickedPortfolio() {
        logIn()
        val key = server("POST", "/portfolios", """{"name":"Titres","cash":10000}""").getString("portfolioKey")
        val add = Robolectric.buildActivity(AddValueActivity::class.java,
            AddValueActivity.createIntentWithListing(app, AddingMode.WALLET, "1010001-25-814", "Aurelis Energies")).setup().visible().get()
        // The first row picks the portfolio, the only one that exists.
        await { add.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        val form = await { shadowOf(app).nextStartedActivity }!!
        assertEquals(TransactionActivity::class.java.name, form.component!!.className)
        // The form gets the picked portfolio's key and the listing, with the portfolio's cash as
        // wallet_amount.
        assertEquals(key to "1010001-25-814", form.getStringExtra("ptf_key") to form.getStringExtra("instrument_key"))
        assertEquals(10000.0, form.getDoubleExtra("wallet_amount", 0.0), 0.0)
    }

    @Test
    fun aPurchaseAboveTheCashAndASaleAboveTheHoldingAreRefused() {
        logIn()
        // The two numbers after the type are the quantity held and the cash, so 10 × 50 = 500
        // against 100 of cash is refused.
        val buy = form(TransactionActivity.createIntent(app, "1", "1010001-25-814", TransactionType.BUY, 0, 100.0))
        buy.findViewById<EditText>(R.id.transaction_view_quantity).setText("10")
        buy.findViewById<EditText>(R.id.transaction_view_price).setText("50")
        buy.findViewById<View>(R.id.button_bottom_container).performClick()
        assertEquals(app.getString(R.string.transaction_no_buy_limit_label), ShadowToast.getTextOfLatestToast())
        // With 5 held, selling 6 is refused.
        val sell = form(TransactionActivity.createIntent(app, "1", "1010001-25-814", TransactionType.SELL, 5, 100.0))
        sell.findViewById<EditText>(R.id.transaction_view_quantity).setText("6")
        sell.findViewById<EditText>(R.id.transaction_view_price).setText("50")
        sell.findViewById<View>(R.id.button_bottom_container).performClick()
        assertEquals(app.getString(R.string.transaction_no_sale_limit_label), ShadowToast.getTextOfLatestToast())
        // Neither form finishes after its refusal.
        assertTrue(!buy.isFinishing && !sell.isFinishing)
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
