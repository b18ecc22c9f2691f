/*
 * Drives the search screens under the app's own Robolectric runner, with the providers started
 * before each test, and checks three things: the rows the server's hits become, which screen a
 * tapped row starts and what a pick mode hands back to its caller. The helpers open a
 * SearchStoryActivity in a given mode, type into its first SearchView and wait for a list to hold
 * an exact number of rows. opened() then pops the next started activity from the application's
 * shadow. Each click is followed by one read of that queue, so intents never pile up between
 * checks.
 */
package markets

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.welrenia.android.R
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.search.ui.activity.SearchActivity
import com.welrenia.android.search.ui.enum.SearchNavigation
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import app.stream9.QuotationStreamItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.startProviders

/** The instrument search (every search icon of the app) and the legacy value search, against the replacement server. */
@RunWith(AppStart.Runner::class)
class SearchTest {
    /**
     * The application of the Robolectric environment, used as the context for intents and as the
     * shadow that records which activities were started.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startProviders()

    /** The rows of the list once it shows that many (the instrument search lists its hits in R.id.recyclerView, its history in R.id.list). */
    private fun rowsOf(screen: Activity, listId: Int, count: Int): List<View> {
        val list = screen.findViewById<RecyclerView>(listId)
        // The condition asks for exactly count rows on a shown list, so the counts the tests pass
        // are exact totals and not minimums.
        until { list.isShown && rows(list).size == count }
        // Reads the rows again after the wait instead of reusing any taken before it.
        return rows(list)
    }

    private fun searchScreen(mode: SearchNavigation?, text: String): Activity {
        // createIntent carries the mode, and the tests pass null for the plain search.
        val screen = open(SearchStoryActivity::class.java, SearchStoryActivity.createIntent(app, mode))
        // Sets the query on the first SearchView of the window without submitting it (false), so
        // the hits come from typing alone.
        views(screen.window.decorView).filterIsInstance<SearchView>().first().setQuery(text, false)
        return screen
    }

    /** The hits of the search once the expected number of them is shown. */
    private fun search(mode: SearchNavigation?, text: String, count: Int) = rowsOf(searchScreen(mode, text), R.id.recyclerView, count)

    /**
     * Pops one started intent and renders it as its short class name plus its listing_key extra; a
     * ValueActivity for listing 1010001-25-814 gives "ValueActivity 1010001-25-814". Each call
     * consumes one entry of the queue.
     */
    private fun opened() = shadowOf(app).nextStartedActivity.let { it.component!!.shortClassName.substringAfterLast('.') + " " + it.getStringExtra("listing_key") }

    @Test
    fun searchListsTheServerHitsStocksFirstOpensTheTappedOneAndKeepsItInTheHistory() {
        // FR00 must give exactly ten hits, and the expected order puts the eight stocks before the
        // two indices.
        val hits = search(null, "FR00", 10)
        assertEquals(listOf("Aurelis Energies", "Banque Saint-Roch", "Bâtir Concessions", "Celestia Aero", "Laiterie du Val", "Maison Verlaine",
            "Pharmalys", "Telecom Azur", "CAC 40", "SBF 120"), hits.map { texts(it).first() })
        hits.first().performClick()
        assertEquals("ValueActivity 1010001-25-814", opened())
        // Reopened without a mode and without typing, the screen lists its history instead of
        // hits.
        val again = open(SearchStoryActivity::class.java, SearchStoryActivity.createIntent(app))
        // The value picked, then the row that clears the history.
        val history = rowsOf(again, R.id.list, 2)
        assertEquals("Aurelis Energies", texts(history.first()).first())
        // Tapping the history row starts the same listing as the original hit.
        history.first().performClick()
        assertEquals("ValueActivity 1010001-25-814", opened())
        // Its last row clears the history.
        history.last().performClick()
        // until yields a Boolean here, and the history list must end up hidden once it is cleared.
        assertTrue(until { !again.findViewById<RecyclerView>(R.id.list).isShown })
    }

    @Test
    fun unreachableServerShowsTheErrorAndNoHits() {
        // Keeps the configured server so that the finally block can put it back for later tests.
        val server = System.getProperty("welrenia.server")
        System.setProperty("welrenia.server", "http://127.0.0.1:9")
        try {
            val screen = searchScreen(null, "FR00")
            // The error toast has to name the address that could not be reached.
            assertTrue(until { ShadowToast.getTextOfLatestToast()?.contains("127.0.0.1:9") == true })
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
            // A failed call leaves the hit list both empty and hidden.
            assertTrue(rows(list).isEmpty() && !list.isShown)
        } finally {
            System.setProperty("welrenia.server", server)
        }
    }

    @Test
    fun eachCategoryOpensItsDetailScreen() {
        // For each query and its hit count, clicks every hit in order and records what it started.
        // XC0 gives three hits and Euro two, five screens in all, in the order of the expected
        // list.
        val opened = listOf("XC0" to 3, "Euro" to 2).flatMap { (text, hits) -> search(SearchNavigation.SEARCH, text, hits).map { it.performClick(); opened() } }
        assertEquals(listOf("IndexActivity 998407-3127-534", "RawMaterialActivity 274702-148-333", "RawMaterialActivity 274207-801-333",
            "CurrencyActivity 946681-148-333", "CurrencyActivity 946684-148-402"), opened)
    }

    @Test
    fun pickModesReturnThePickToTheirCaller() {
        // Each pick mode searches Brent and takes its single hit, and it must finish with a result
        // instead of opening a detail screen.
        val picks = listOf(SearchNavigation.ADD_ALERT, SearchNavigation.ADD_WATCH_LIST, SearchNavigation.ADD_WALLET).map { mode ->
            val screen = searchScreen(mode, "Brent")
            rowsOf(screen, R.id.recyclerView, 1).first().performClick()
            assertTrue(screen.isFinishing)
            val result = shadowOf(screen).resultIntent
            // Lists the result extras as sorted key=value strings, so the comparison does not
            // depend on bundle order.
            result.extras!!.keySet().sorted().map { it + "=" + result.extras!!.get(it) }
        }
        // The alert pick carries name, id and value, the watch-list pick carries name and id, and
        // the wallet pick carries only the id.
        assertEquals(listOf(
            listOf("NAV_SEARCH_NAME=Pétrole Brent", "NAV_SEARCH_SIX_TRIPLET=274207-801-333", "NAV_SEARCH_VALUE=79.35"),
            listOf("NAV_SEARCH_NAME=Pétrole Brent", "NAV_SEARCH_SIX_TRIPLET=274207-801-333"),
            listOf("NAV_SEARCH_SIX_TRIPLET=274207-801-333")), picks)
    }

    @Test
    fun legacySearchShowsTheMostViewedValuesOpensTheTappedOneAndReturnsItWhenStartedForAResult() {
        // The legacy screen opened without extras, that is, not for a result.
        val screen = open(SearchActivity::class.java, Intent(app, SearchActivity::class.java))
        // Re-reads the visible RecyclerViews on each call, because the lists appear only after
        // loading.
        val lists = { views(screen.window.decorView).filterIsInstance<RecyclerView>().filter { it.isShown } }
        // Waits until some visible list holds five rows, the most-viewed values.
        until { lists().any { rows(it).size == 5 } }
        val mostViewed = rows(lists().first { rows(it).isNotEmpty() })
        assertEquals(listOf("Maison Verlaine", "Banque Saint-Roch", "Laiterie du Val", "Bâtir Concessions", "Aurelis Energies"), mostViewed.map { texts(it).first() })
        mostViewed.first().performClick()
        val value = shadowOf(app).nextStartedActivity
        // The legacy screen starts ValueActivity with a listing key whose form differs from the
        // new search's triplets, and it also passes the label.
        assertEquals(listOf(ValueActivity::class.java.name, "FR0010100020", "Maison Verlaine"),
            listOf(value.component!!.className, value.getStringExtra("listing_key"), value.getStringExtra("label_key")))
        // Started for a result, the screen lists the value picked before (its history) and hands the tapped one back.
        val forResult = open(SearchActivity::class.java, Intent(app, SearchActivity::class.java).putExtra("start_for_result", true))
        // Maison Verlaine shows twice: once in the history left by the tap above and once in the
        // most-viewed list.
        assertTrue(until { texts(forResult).count { it == "Maison Verlaine" } == 2 })
        // Clicks the first row of the first visible, non-empty list.
        rows(views(forResult.window.decorView).filterIsInstance<RecyclerView>().first { it.isShown && rows(it).isNotEmpty() }).first().performClick()
        assertTrue(forResult.isFinishing)
        // The result carries the picked item as a parcelable QuotationStreamItem under
        // extra_item_result.
        assertEquals("Maison Verlaine", shadowOf(forResult).resultIntent.getParcelableExtra<QuotationStreamItem>("extra_item_result")!!.name)
    }
}
