/*
 * Opens each kind of detail screen with a known listing and checks the texts, chart points and
 * started intents that appear once the server's data has loaded. Helpers read the shown LineCharts
 * for their point count and the spacing of their points, switch the ViewPager tab by tab, and lay
 * out the history list so its rows can be read. Conditions are passed to until, which returns
 * whether they held, so a screen's tabs are compared at the end as one list of booleans.
 */
package markets

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.quotation.list.QuotationListAdapter
import app.ui.hilt.IndexHistoryAdapter
import com.github.mikephil.charting.charts.LineChart
import com.welrenia.android.R
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity
import com.welrenia.android.tuto.TutoAlertActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.startProviders

/** The detail screens the markets lists and the search open, against the replacement server. */
@RunWith(AppStart.Runner::class)
class DetailScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startProviders()

    /** Points of the screen's shown price chart. */
    private fun chartPoints(screen: Activity) = views(screen.window.decorView).filterIsInstance<LineChart>().filter { it.isShown }
        .sumOf { chart -> chart.data?.dataSets?.sumOf { it.entries.size } ?: 0 }

    /** How many different gaps lie between the shown chart's consecutive points: 1 for evenly timed points. */
    private fun chartGaps(screen: Activity) = views(screen.window.decorView).filterIsInstance<LineChart>().filter { it.isShown }
        .flatMap { chart -> chart.data?.dataSets?.flatMap { set -> set.entries.zipWithNext { a, b -> b.x - a.x } } ?: emptyList() }.distinct().size

    /** Whether each tab of the screen's pager, once selected, shows what it is expected to. */
    private fun tabs(screen: Activity, vararg shown: (List<String>) -> Boolean): List<Boolean> {
        // Tabs are selected in the order of the checks, the first check going with tab 0.
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        return shown.mapIndexed { tab, expected ->
            pager.currentItem = tab
            // The texts are read inside the lambda, so each evaluation by until sees the screen as
            // it is then.
            until { expected(texts(screen)) }
        }
    }

    @Test
    fun indexShowsItsQuoteChartCompositionAndHistory() {
        // Tab 0 must show the quote and a chart of evenly timed points, tab 1 the composition, tab
        // 2 a history row.
        val screen = open(IndexActivity::class.java, IndexActivity.newIntent(app, "998033-1594-814", "CAC 40", "XPAR"))
        assertEquals(listOf(true, true, true), tabs(screen,
            { "7612.40 €" in it && chartPoints(screen) > 1 && chartGaps(screen) == 1 },
            { "Ordre alphabétique" in it && "Aurelis Energies" in it },
            { t -> t.any { it.startsWith("Cours : ") } }))
    }

    @Test
    fun stockShowsItsQuoteNewsHistoryAndCompany() {
        // Four tabs: the quote with its chart, the news, the history and the company with its
        // shareholders.
        val screen = open(ValueActivity::class.java, ValueActivity.newIntent(app, "1010003-25-814", "Celestia Aero", "XPAR"))
        assertEquals(listOf(true, true, true, true), tabs(screen,
            { "171.60 €" in it && chartPoints(screen) > 1 },
            { "CAC 40 : La Bourse de Paris ouvre en hausse, portée par l'énergie" in it },
            { t -> t.any { it.startsWith("Cours théorique : ") } },
            { "Avions civils et satellites" in it && "Etat" in it && "10.9 %" in it }))
    }

    /** The texts of each row of the history tab, from the newest to the oldest. */
    private fun history(screen: Activity): List<List<String>> {
        // Tab 2 is the history tab on both the stock and the index screen.
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is QuotationListAdapter || it.adapter is IndexHistoryAdapter }
        // More than two rows must have loaded before they are read.
        assertTrue(until { list.adapter!!.itemCount > 2 })
        // Laid out 20000 px tall so the RecyclerView lays out far more than a screen's worth of
        // rows; childCount then counts those laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    @Test
    fun historyRowsShowTheirChangeOnThePreviousDayAndTheOldestNone() {
        val stock = open(ValueActivity::class.java, ValueActivity.newIntent(app, "1010003-25-814", "Celestia Aero", "XPAR"))
        val index = open(IndexActivity::class.java, IndexActivity.newIntent(app, "998033-1594-814", "CAC 40", "XPAR"))
        // Both screens are opened before either history is read.
        for (rows in listOf(history(stock), history(index))) {
            // Every price row, also those after the ad at row 20, shows its change on the row below.
            val prices = rows.filter { row -> row.any { ": " in it } }
            assertTrue(prices.size > 20)
            prices.zipWithNext { row, below ->
                val (newer, previous) = listOf(row, below).map { r -> r.first { ": " in it }.substringAfter(": ").toDouble() }
                assertEquals(String.format("%+.2f %%", (newer - previous) * 100 / previous), row.first { it.endsWith("%") })
            }
            // The oldest row has no row below it, so it shows no change.
            assertTrue(rows.last().none { it.endsWith("%") })
        }
    }

    @Test
    fun quoteTabOpensTheAlertTutorialOnceAndItsButtonsOpenTheAddScreensForTheStock() {
        // As on a fresh install (the app keeps its first process's context for its settings).
        BaseApplication.getAppContext().getSharedPreferences("settingsPref", 0).edit().remove("TUTO_ALERT_VALUE").commit()
        // The same intent opens the screen twice; the first opening must start the tutorial and
        // the second none.
        val intent = ValueActivity.newIntent(app, "1010003-25-814", "Celestia Aero", "XPAR")
        val screen = open(ValueActivity::class.java, intent)
        assertEquals(TutoAlertActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(null, shadowOf(open(ValueActivity::class.java, intent)).nextStartedActivity)
        // Each alert button's intent is read right after its click; the key comes from listing_key
        // or else sixTriplet, and the mode is null when that extra is absent.
        val opened = listOf(R.id.layout1, R.id.layout2, R.id.layout3).map { id ->
            screen.findViewById<View>(R.id.walletAlertButtons).findViewById<View>(id).performClick()
            val next = shadowOf(screen).nextStartedActivity
            listOf(next.component!!.shortClassName.substringAfterLast('.'), next.getStringExtra("listing_key") ?: next.getStringExtra("sixTriplet"), next.extras!!.get("mode")?.toString())
        }
        assertEquals(listOf(listOf("AddAlertPulseActivity", "1010003-25-814", null), listOf("AddValueActivity", "1010003-25-814", "WATCHLIST"),
            listOf("AddValueActivity", "1010003-25-814", "WALLET")), opened)
    }

    @Test
    fun currencyAndRawMaterialShowTheirQuoteAndChart() {
        // These screens have no pager, so their name, price and chart are awaited directly.
        val currency = open(CurrencyActivity::class.java, CurrencyActivity.newIntentForListing(app, "946681-148-333"))
        assertTrue(until { "Euro / Dollar US" in texts(currency) && "1.0832 " in texts(currency) && chartPoints(currency) > 1 })
        val raw = open(RawMaterialActivity::class.java, RawMaterialActivity.createIntent(app, "274207-801-333"))
        assertTrue(until { "Pétrole Brent" in texts(raw) && "79.35 " in texts(raw) && chartPoints(raw) > 1 })
    }
}
