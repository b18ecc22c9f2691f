/*
 * Holds the view helpers shared by the markets tests, and checks the markets tab of the main
 * screen. until polls against a deadline, views flattens a view tree, texts keeps the visible
 * non-blank strings, and rows lays out a recycler so its tappable rows can be read; open builds an
 * activity with setup and visible. The tests select tab2, walk the pager's pages, wait for the
 * expected first row, tap it and read the started intent back from the app's shadow.
 */
package markets

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrenia.android.R
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import start.AppStart
import start.startProviders
import java.util.concurrent.TimeUnit

/** Lets the app's looper and io threads run until the condition holds (twenty seconds at most, however fast the machine). */
internal fun until(condition: () -> Boolean): Boolean {
    // The deadline is in wall-clock time, so a slow machine gets fewer tries rather than a longer
    // wait.
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
    while (System.nanoTime() < deadline) {
        // Runs the main looper's tasks due within the next 300 ms; the 100 ms sleep after a miss
        // gives the io threads time to post their results.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        if (condition()) return true
        Thread.sleep(100)
    }
    // Returns false on timeout; callers either assert the result or let their next assertion
    // report the state.
    return false
}

/**
 * Flattens the tree depth-first, the root first and each parent before its children.
 */
internal fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The texts shown on the screen. */
internal fun texts(view: View): List<String> =
    views(view).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

/**
 * Reads only the activity's own window, not the separate windows that dialogs use.
 */
internal fun texts(activity: Activity) = texts(activity.window.decorView)

/** The rows of a list that react to a tap (quotes, not headers or ads). */
internal fun rows(list: RecyclerView): List<View> {
    // Laying out at 1080 by 4000 attaches only the rows that fit in that height, so those are all
    // that is returned, not every item in the adapter.
    list.measure(0, 0)
    list.layout(0, 0, 1080, 4000)
    // Rows with no click listener, such as headers, are dropped.
    return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.hasOnClickListeners() }
}

/**
 * setup takes the activity through its start-up lifecycle; visible attaches its window, so
 * isShown, which texts relies on, can be true.
 */
internal fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().visible().get()

/** The markets tab of the main screen: its five lists of the server's quotes, each opening its detail screen. */
@RunWith(AppStart.Runner::class)
class MarketListsTest {
    private val app = RuntimeEnvironment.getApplication()
    // Used to open the launcher intent the way the app is started on a device.
    private val start = AppStart()

    @Before
    fun setUp() = startProviders()

    /** The instrument's name on a row of the lists (not its codes line). */
    private fun name(row: View) = texts(row).first { it[0].isLetter() && " - " !in it }

    @Test
    fun eachListShowsTheServerQuotesAndOpensTheDetailOfTheTappedOne() {
        // Starts from the package's launcher intent, then takes the activity AppStart reports as
        // current, which the cast expects to be the main screen.
        start.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = start.current!!.get() as AppCompatActivity
        // tab2 holds the markets pager; idling lets it and its fragments attach.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab2
        ShadowLooper.idleMainLooper()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // The expected first row of each of the five pages, in pager order.
        val firsts = listOf("CAC 40", "Aurelis Energies", "Celestia Aero", "Pétrole Brent", "Euro / Dollar US")
        val opened = (0 until 5).map { page ->
            pager.currentItem = page
            // instantiateItem returns the fragment already made for the page, and its view holds
            // the list.
            val list = views((pager.adapter!!.instantiateItem(pager, page) as Fragment).requireView()).filterIsInstance<RecyclerView>().first()
            // The whole list, not its first row to come: waits for the expected one at its top.
            until { rows(list).firstOrNull()?.let { name(it) } == firsts[page] }
            // first() throws if the wait timed out without any row.
            val first = rows(list).first()
            first.performClick()
            val next = shadowOf(app).nextStartedActivity
            // Each page gives its title, the tapped row's name, the started screen's short class
            // name and its listing key.
            listOf(pager.adapter!!.getPageTitle(page), name(first), next.component!!.shortClassName.substringAfterLast('.'), next.getStringExtra("listing_key"))
        }
        assertEquals(listOf(
            listOf("Indices", "CAC 40", "IndexActivity", "998033-1594-814"),
            listOf("Actions de A à Z", "Aurelis Energies", "ValueActivity", "1010001-25-814"),
            listOf("Palmarès", "Celestia Aero", "ValueActivity", "1010003-25-814"),
            listOf("Matières premières", "Pétrole Brent", "RawMaterialActivity", "274207-801-333"),
            listOf("Devises", "Euro / Dollar US", "CurrencyActivity", "946681-148-333")), opened)
    }

    @Test
    fun indexListSortsByTheChosenOrder() {
        val main = open(MainActivity::class.java, MainActivity.createIntent(app))
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab2
        ShadowLooper.idleMainLooper()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val list = views((pager.adapter!!.instantiateItem(pager, 0) as Fragment).requireView()).filterIsInstance<RecyclerView>().first()
        val names = { rows(list).map { name(it) } }
        // Four indices are expected, shown at first in order of region.
        assertTrue(until { rows(list).size == 4 })
        val byRegion = names()
        // The sort menu's entries have the IndexSort positions as ids: 1 is "De A à Z".
        shadowOf(main).clickMenuItem(1)
        // byRegion was read before the click, so this checks the first order while the list is
        // being re-sorted.
        assertEquals(listOf("CAC 40", "SBF 120", "Dow Jones", "Nikkei 225"), byRegion)
        // Waits for the alphabetical order, which the next line asserts.
        until { names() == listOf("CAC 40", "Dow Jones", "Nikkei 225", "SBF 120") }
        assertEquals(listOf("CAC 40", "Dow Jones", "Nikkei 225", "SBF 120"), names())
    }

    @Test
    fun valueDeepLinkOpensTheStockOfItsPath() {
        // The last segment of the path is the listing key the stock screen receives.
        open(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("investir://value_home/1010002-25-814")))
        ShadowLooper.idleMainLooper()
        // The main screen may start other activities first, so the started intents are drained
        // until the stock screen's appears; first throws if the queue runs out without it.
        val value = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component!!.className == ValueActivity::class.java.name }
        assertEquals("1010002-25-814", value.getStringExtra("listing_key"))
        // Opens the stock screen from that same intent, since Robolectric launches nothing by
        // itself.
        val screen = open(ValueActivity::class.java, value)
        assertTrue(until { "Maison Verlaine" in texts(screen) && "642.30 €" in texts(screen) })
    }
}
