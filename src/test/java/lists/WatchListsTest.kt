/*
 * Drives the watchlist screens against a server whose address comes from the welrenia.server
 * system property, checking both the views and the lists the server then holds. Logging in through
 * the real login screen stores a token, which call() sends as a bearer header for direct REST
 * checks and for clearing the account's lists. Because screens load asynchronously, steps that
 * depend on the server go through await, which idles the main looper and polls until a check
 * yields a non-null value. Several tests recreate an activity while a dialog is up, to check that
 * the recreated dialog still acts.
 */
package lists

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.util.PrefsStore
import app.util.UserSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welrenia.android.R
import com.welrenia.android.add_value.presentation.AddValueActivity
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity
import com.welrenia.android.quotation.model.AddingMode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.startProviders
import watchlist.detail.WatchListFragment

/** The watchlists tab, a watchlist's screen and adding a value to a watchlist, as the app opens them, against the replacement server. */
@RunWith(AppStart.Runner::class)
class WatchListsTest {
    /**
     * Providers are started anew before each test builds any activity.
     */
    @Before
    fun setUp() = startProviders()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 200 times, 50 ms apart (about 10 s plus looper work): each round idles the main
     * looper and returns the first non-null result; after the last round it returns null without
     * failing, so callers assert afterwards or use !!.
     */
    private fun <T> await(what: () -> T?): T? {
        repeat(200) { ShadowLooper.idleMainLooper(); what()?.let { return it }; Thread.sleep(50) }
        return null
    }

    private fun logIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email_input).setText("demo@example.org")
        activity.findViewById<EditText>(R.id.password_input).setText("demo1234")
        activity.findViewById<View>(R.id.login_button).performClick()
        // Done once the login screen finishes and a user token is stored; takeIf turns false into
        // null so that await keeps polling.
        await { activity.isFinishing.takeIf { it && PrefsStore.getString("user_token", "")!!.isNotEmpty() } }
        // Each test starts with no list (the server lives as long as the class).
        serverLists().let { l -> (0 until l.length()).forEach { call("DELETE", "/watchlists/" + l.getJSONObject(it).getLong("watchlistKey")) } }
    }

    /**
     * A blocking request carrying the stored token, returning the response body as text; a given
     * body is sent as JSON, and the response is closed by use after reading.
     */
    private fun call(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url(System.getProperty("welrenia.server") + path).header("Authorization", "Bearer " + PrefsStore.getString("user_token", ""))
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** The demo user's watchlists as the server holds them. */
    private fun serverLists(): JSONArray = JSONObject(call("GET", "/watchlists")).getJSONArray("watchlists")

    /**
     * Selecting tab4 opens the watchlists tab; the default builds a fresh visible MainActivity,
     * while a test may pass its own controller so it can recreate the activity later.
     */
    private fun watchListsTab(screen: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().visible()): AppCompatActivity {
        val main = screen.get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab4
        // Ready once it shows its login placeholder, its kill-switch message, its lists or, with none, their header.
        await { main.supportFragmentManager.fragments.filterIsInstance<WatchListFragment>().firstOrNull()?.view?.takeIf { v ->
            listOf(R.id.state_view, R.id.body, R.id.header).any { v.findViewById<View>(it).visibility == View.VISIBLE } ||
                v.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 0 } }
        // Returned even if the wait ran out, so a tab that never got ready shows up as a failing
        // assertion afterwards.
        return main
    }

    /**
     * Clicks the positive button of an appcompat AlertDialog; the cast fails for any other dialog
     * class.
     */
    private fun positive(dialog: Dialog?) = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Opens the new-list dialog from the header's add button, fills in the name and confirms it.
     */
    private fun createList(main: AppCompatActivity, name: String) {
        main.findViewById<View>(R.id.header).findViewById<View>(R.id.add_button).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.search_keyword_et).setText(name)
        positive(dialog)
        // Waits until some row shows the name; for a duplicate name that row is already there, so
        // the wait returns at once.
        await { texts(main.findViewById(R.id.recycler_view)).takeIf { it.contains(name) } }
    }

    @Test
    fun loggedOutTabShowsTheLoginPlaceholder() {
        // No login here, so the tab shows its placeholder, whose action button must start
        // LoginActivity.
        val main = watchListsTab()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.state_view).visibility)
        main.findViewById<View>(R.id.state_view).findViewById<View>(R.id.actionButton).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun createdListsAreSavedTheFirstIsTheFavouriteADuplicateNameIsRefusedAndAnotherCanBecomeTheFavourite() {
        logIn()
        val main = watchListsTab()
        createList(main, "Energie")
        createList(main, "Luxe")
        // Each server list's name paired with its standard flag, in server order; standard marks
        // the favourite.
        val favourites = { serverLists().let { l -> (0 until l.length()).map { l.getJSONObject(it).let { w -> w.getString("name") to w.getBoolean("standard") } } } }
        // The server may save the second list after its row appears, so the pairs are polled
        // before being asserted.
        await { favourites().takeIf { it == listOf("Energie" to true, "Luxe" to false) } }
        assertEquals(listOf("Energie" to true, "Luxe" to false), favourites())
        // Creating a list with an existing name must only raise a toast, leaving the server at two
        // lists.
        createList(main, "Luxe")
        assertEquals(app.getString(R.string.watchlistname_duplicate), ShadowToast.getTextOfLatestToast())
        assertEquals(2, serverLists().length())
        // A list opens its screen.
        val recycler = main.findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is Energie; its click must start the detail screen with that name as EXTRA_NAME.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WatchListDetailActivity::class.java.name, started.component!!.className)
        assertEquals("Energie", started.getStringExtra("EXTRA_NAME"))
        // Luxe made the favourite from its screen's options: the server has it and the screen says so.
        val luxe = serverLists().getJSONObject(1).getLong("watchlistKey")
        // The detail screen is built straight from an intent with the Luxe key and name, not by
        // clicking its row.
        val detail = Robolectric.buildActivity(WatchListDetailActivity::class.java, WatchListDetailActivity.newIntent(app, luxe, 0, "Luxe", "", "")).setup().visible().get()
        shadowOf(detail).clickMenuItem(R.id.menu_watch_list_more)
        ShadowLooper.idleMainLooper()
        // The listing_button_tv entry of the options dialog is the one that makes this list the
        // favourite.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.listing_button_tv).performClick()
        // The confirmation comes as the dialog of a fragment tagged OptionUpdateWatchListDialog,
        // awaited until both exist.
        val message = await { (detail.supportFragmentManager.findFragmentByTag("OptionUpdateWatchListDialog") as DialogFragment?)?.dialog }!!
        assertEquals(app.getString(R.string.watchlist_update_message), message.findViewById<TextView>(R.id.dialog_message_tv).text.toString())
        // Only one list stays the favourite: making Luxe the favourite turns Energie's flag off on
        // the server.
        assertEquals(listOf("Energie" to false, "Luxe" to true), favourites())
    }

    @Test
    fun valueAddedToAListIsShownOnItsScreenThenRemovedRenamedAndTheListDeleted() {
        logIn()
        // Each dialog, created again after a rotation, still does its job.
        val tab = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        watchListsTab(tab).findViewById<View>(R.id.header).findViewById<View>(R.id.add_button).performClick()
        ShadowLooper.idleMainLooper()
        // Recreated with the dialog up, so the name is typed into the dialog shown after the
        // recreation.
        tab.recreate()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.search_keyword_et).setText("Energie")
        positive(ShadowDialog.getLatestDialog())
        // Waits until the server holds the one list just named.
        await { serverLists().takeIf { it.length() == 1 } }
        // Adding a value from its detail screen: the WATCHLIST mode lists the user's lists.
        val add = Robolectric.buildActivity(AddValueActivity::class.java,
            AddValueActivity.createIntentWithListing(app, AddingMode.WATCHLIST, "1010001-25-814", "Aurelis Energies")).setup().visible().get()
        // Row 0 of the picker is the only list, Energie; clicking it adds the listing and the add
        // screen then finishes.
        val picker = await { add.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0) }!!
        picker.itemView.performClick()
        await { add.isFinishing.takeIf { it } }
        assertTrue(add.isFinishing)
        // The add is confirmed by the server's listing count, not by the screen.
        val list = serverLists().getJSONObject(0)
        assertEquals(1, list.getInt("listingCount"))
        // The list's screen shows the quote.
        val intent = WatchListDetailActivity.newIntent(app, list.getLong("watchlistKey"), 1, "Energie", "", "")
        val screen = Robolectric.buildActivity(WatchListDetailActivity::class.java, intent).setup().visible()
        val detail = screen.get()
        val recycler = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is awaited until it holds the stock's name, since the quote loads after the screen
        // is built.
        val row = await { recycler.findViewHolderForAdapterPosition(0)?.takeIf { texts(it.itemView).contains("Aurelis Energies") } }!!
        assertTrue(texts(row.itemView).contains("Aurelis Energies"))
        // Remove the quote.
        row.itemView.findViewById<View>(R.id.cardButton).performClick()
        ShadowLooper.idleMainLooper()
        // Recreated with the confirmation showing, so the positive button clicked next belongs to
        // the recreated dialog.
        screen.recreate()
        positive(ShadowDialog.getLatestDialog())
        await { serverLists().getJSONObject(0).takeIf { it.getInt("listingCount") == 0 } }
        assertEquals(0, serverLists().getJSONObject(0).getInt("listingCount"))
        // Rename, then delete, through the options menu.
        shadowOf(screen.get()).clickMenuItem(R.id.menu_watch_list_more)
        ShadowLooper.idleMainLooper()
        screen.recreate()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rename_button_tv).performClick()
        ShadowLooper.idleMainLooper()
        screen.recreate()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.search_keyword_et).setText("Energies")
        positive(rename)
        // The rename reaches the server asynchronously, so the name is polled before it is
        // asserted.
        await { serverLists().getJSONObject(0).takeIf { it.getString("name") == "Energies" } }
        assertEquals("Energies", serverLists().getJSONObject(0).getString("name"))
        shadowOf(screen.get()).clickMenuItem(R.id.menu_watch_list_more)
        ShadowLooper.idleMainLooper()
        // The delete entry, then the positive button of the following confirmation, deletes the
        // list and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete_button_tv).performClick()
        ShadowLooper.idleMainLooper()
        screen.recreate()
        positive(ShadowDialog.getLatestDialog())
        // screen.get() returns the recreated activity, which is the one that must finish.
        await { screen.get().isFinishing.takeIf { it } }
        assertEquals(0, serverLists().length())
    }

    @Test
    fun killSwitchHidesTheListsBehindTheRemoteMessage() {
        logIn()
        // Remote-config defaults set after login and before the tab is built; the JSON gives a
        // title, a description and a flag that hides the lists.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("wfg_kill_switch_android_5" to
            """{"wfg_migration_title":"Migration","wfg_migration_description":"Listes fermees","wfg_migration_hide_watchlists":true}"""))
        val main = watchListsTab()
        // The body must show both message texts while the header with its add button is hidden.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.body).visibility)
        assertTrue(texts(main.findViewById(R.id.body)).containsAll(listOf("Migration", "Listes fermees")))
        assertEquals(View.GONE, main.findViewById<View>(R.id.header).visibility)
    }

    @Test
    fun frontPageShowsThePricePromptsSignedOutThenTheFavouriteListAndTheDefaultPortfolio() {
        // Both prompts embed the same monthly price string.
        val price = app.getString(R.string.price_advise_month)
        val prompts = listOf(app.getString(R.string.front_page_watchlist_display_price, price), app.getString(R.string.paywall_wfg_price, price))
        // Signed out explicitly, since this test shows the front page before logging in.
        UserSession.clear()
        val signedOut = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // shown = true limits the check to texts of views actually on screen.
        await { texts(signedOut.window.decorView, shown = true).takeIf { it.containsAll(prompts) } }
        assertTrue(texts(signedOut.window.decorView, shown = true).containsAll(prompts))
        logIn()
        // The first list is the favourite; the watchlists tab, listing it, lets the app know.
        call("POST", "/watchlists", """{"name":"Energie"}""")
        watchListsTab()
        // A default portfolio created on the server, which the front page must then show.
        call("POST", "/portfolios", """{"name":"Rendement","cash":10000,"defaultPortfolio":true}""")
        // A new MainActivity, built after both exist, is the one whose front page is checked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        await { texts(main.window.decorView, shown = true).takeIf { it.containsAll(listOf("Energie", "Rendement")) } }
        assertTrue(texts(main.window.decorView, shown = true).containsAll(listOf("Energie", "Rendement")))
    }

    /** The texts of the view's tree, or with shown only those on screen. */
    private fun texts(view: View, shown: Boolean = false): List<String> = when {
        // With shown, a view not on screen drops its whole subtree.
        shown && !view.isShown -> emptyList()
        // Groups are walked depth first, keeping the order of their children.
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shown) }
        // Any TextView subclass, such as a button or an edit text, contributes its text.
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
