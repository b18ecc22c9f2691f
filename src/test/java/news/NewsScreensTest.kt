/*
 * Drives the whole app under Robolectric through Screens: it launches from the launcher intent,
 * follows each started activity, clicks views and reads the shown texts, then checks what the
 * screens show from the server's answers. Screens.await is the backbone: it repeatedly drains the
 * main looper until a condition holds or twenty seconds pass, because data arrives on background
 * threads. Each test begins with launch, then reaches its screen through pager and page,
 * profileEntry, link or an explicit intent. A started activity only runs once follow or start.open
 * opens it. Reading nextStartedActivity consumes that intent, so it is read only once per click.
 */
package news

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.pager.MainPagerAdapter
import app.util.PrefsStore
import app.util.UserSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import com.welrenia.android.R
import com.welrenia.android.article.ui.view.FolderItemLargeView
import com.welrenia.android.frontpage.article.ui.FrontPageArticleListView
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStart
import java.util.concurrent.TimeUnit

/** The app as Android runs it (launcher, main screen, its links), with the screens it opens. */
internal class Screens {
    val app = RuntimeEnvironment.getApplication()
    val start = AppStart()
    /**
     * Throws if start has not yet opened any activity.
     */
    val current: Activity get() = start.current!!.get()

    /** Opens the app from the launcher; with the demo account stored, the splash signs it in again. */
    fun launch(login: Boolean) {
        // Resets the session before the launch, so only the login flag decides whether the demo
        // account is stored for the splash.
        UserSession.clear()
        if (login) {
            Hawk.put("USER_ACCOUNT", "demo@example.org")
            Hawk.put("USER_PASSWORD", "demo1234")
        }
        start.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Follows the activity the last click started. */
    fun follow() = start.open(shadowOf(app).nextStartedActivity)

    fun link(host: String) = start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://$host")).setPackage(app.packageName))

    /** Clicks an entry of the profile tab and opens its screen. */
    fun profileEntry(id: Int) {
        // Switching to tab5 and idling lets the profile tab's views exist before the entry is
        // looked up by id.
        current.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab5
        idle()
        current.findViewById<View>(id).performClick()
        follow()
    }

    /**
     * Ten rounds of a 50 ms sleep followed by a main-looper drain, about half a second. Background
     * work needs the wall-clock time, and its results posted to the main thread only run when the
     * looper is idled.
     */
    fun idle() = repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }

    /** Idles until the answer of the server is shown (the app loads on io threads), twenty seconds at most; whether it is. */
    fun await(shown: () -> Boolean): Boolean {
        // Uses nanoTime, so changes to the wall clock cannot stretch or cut the wait. On timeout
        // it returns false instead of throwing, so callers wrap it in assertTrue.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!shown()) {
            if (System.nanoTime() > deadline) return false
            idle()
        }
        return true
    }

    /** Clicks the row at that position once the list shows it. */
    fun click(list: RecyclerView, position: Int) {
        // If the row never appears, the !! on the next line throws.
        await { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Depth-first search that includes root and returns matches in child order. Once a view
     * matches, its own children are not searched.
     */
    fun <T : View> find(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { find(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /**
     * Keeps only views where isShown is true, meaning they and all their ancestors are visible.
     * Defaults to the current activity's whole window.
     */
    fun texts(root: View = current.window.decorView): List<String> =
        find(root, TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    /** The news tab's pager, once the sections have come from the server. */
    fun pager(): ViewPager = current.findViewById<ViewPager>(R.id.viewPager).also { pager -> await { pager.adapter!!.count > 0 } }

    /** The page of the news tab at that position, once shown. */
    fun page(pager: ViewPager, position: Int): Fragment {
        // Selecting the page and idling lets its fragment create its view. The fragment is then
        // taken from the adapter's list at the same index.
        pager.currentItem = position
        idle()
        return (pager.adapter as MainPagerAdapter).fragments[position]
    }
}

@RunWith(AppStart.Runner::class)
class NewsScreensTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets fresh Screens.
     */
    private val s = Screens()

    @Test
    fun newsTabShowsTheFrontPageAndOneTabPerSectionWhoseStoryOpensItsDetail() {
        s.launch(false)
        val pager = s.pager()
        // Section titles are compared in order, with the front page at position 0.
        assertEquals(listOf("À la une", "Marchés", "Conseils boursiers", "Patrimoine", "Vidéos"),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        val front = s.page(pager, 0).requireView()
        assertTrue(s.await { s.texts(front).containsAll(listOf("L'or tout près de son record", "CAC 40", "Celestia Aero")) })
        // The top stories after the event story, each with its title.
        val top = s.find(front, FrontPageArticleListView::class.java).single()
        val titles = listOf("La Bourse de Paris ouvre en hausse, portée par l'énergie", "Le point marchés du matin", "Maison Verlaine recule après un avertissement sur la Chine")
        // Matched by suffix, so a row whose text has something before the title still counts.
        assertTrue(s.await { titles.all { title -> s.texts(top).any { it.endsWith(title) } } })
        val list = s.find(s.page(pager, 1).requireView(), RecyclerView::class.java).single()
        assertTrue(s.await { list.adapter!!.itemCount == 5 })
        s.click(list, 0)
        // The click only records the intent. Its story id is checked before the detail screen is
        // opened by hand.
        val story = shadowOf(s.app).nextStartedActivity
        assertEquals(107L, story.getLongExtra("EXTRA_STORY_ID", 0))
        s.start.open(story)
        assertTrue(s.await { s.texts().any { it.startsWith("Les achats des banques centrales") } })
    }

    @Test
    fun subSectionMenuNarrowsTheSectionListToEachSubSectionAndAllGivesItBack() {
        s.launch(false)
        val pager = s.pager()
        val list = s.find(s.page(pager, 1).requireView(), RecyclerView::class.java).single()
        assertTrue(s.await { list.adapter!!.itemCount == 5 })
        // Item 0 of this submenu is "all", so its title is left out of the comparison.
        val menu = s.current.findViewById<Toolbar>(R.id.toolbarSubMenu).menu.getItem(0).subMenu!!
        assertEquals(listOf("Actions", "Devises et matières premières"), (1 until menu.size()).map { menu.getItem(it).title.toString() })
        // Entry 0 is "all", entry i + 1 the section's sub-section i: the stories each one lists.
        val stories = mapOf(1 to 4, 2 to 1, 0 to 5)
        val shown = stories.keys.map { id ->
            menu.performIdentifierAction(id, 0)
            s.await { list.adapter!!.itemCount == stories[id] }
            list.adapter!!.itemCount
        }
        // values follow the same insertion order as keys, so the counts line up with the ids
        // clicked.
        assertEquals(stories.values.toList(), shown)
        // Further down, the dossier row loads its image through the image loader's provider, which the start sets up.
        list.scrollToPosition(4)
        assertTrue(s.await { s.texts(list).contains("Dossier : les valeurs de rendement pour 2027") })
    }

    @Test
    fun clearingTheBookmarksRemovesThemFromTheAccount() {
        s.launch(true)
        s.profileEntry(R.id.profile_bookmarks)
        val list = s.find(s.current.window.decorView, RecyclerView::class.java).single()
        assertTrue(s.await { list.adapter!!.itemCount == 1 })
        shadowOf(s.current).clickMenuItem(R.id.delete)
        // What the list loads when it is opened again.
        val bookmarks = Request.Builder().url(System.getProperty("welrenia.server") + "/api/v1/auth/me/bookmarks")
            .header("Authorization", "Bearer " + PrefsStore.getString("pulse_token", "")).build()
        // Polls because the deletion is asynchronous, and each round issues a new HTTP call.
        assertTrue(s.await { OkHttpClient().newCall(bookmarks).execute().use { JSONObject(it.body!!.string()).getJSONArray("items").length() == 0 } })
        // Back on the list with a session the server no longer takes, the failed load is told once.
        val token = PrefsStore.getString("pulse_token", "")!!
        PrefsStore.putString("pulse_token", "expired")
        val toasts = ShadowToast.shownToastCount()
        // Pausing and resuming the current activity makes the list load again with the refused
        // token.
        s.start.current!!.pause().resume()
        assertTrue(s.await { ShadowToast.shownToastCount() > toasts })
        // Requires exactly one new toast, so a failed load reported twice would fail here.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        PrefsStore.putString("pulse_token", token)
    }

    @Test
    fun storyOpenedFromALinkGoesBackToTheMainScreen() {
        s.launch(false)
        // The story comes from the link's data URI, not from an id extra.
        s.start.open(Intent(s.app, StoryDetailActivity::class.java).setData(Uri.parse("https://www.example.org/marches/101")))
        assertTrue(s.await { s.texts().any { it.startsWith("Le CAC 40 progresse en début de séance") } })
        s.current.onBackPressed()
        // Compares only the class name after the last dot, so the package does not matter.
        assertEquals("MainActivity", shadowOf(s.app).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
        // A non-numeric id has to show the error toast while leaving the detail screen open and
        // not finishing.
        s.start.open(Intent(s.app, StoryDetailActivity::class.java).setData(Uri.parse("https://www.example.org/marches/abc")))
        assertTrue(s.await { ShadowToast.getTextOfLatestToast() == "Erreur à lors de la création." })
        assertTrue(s.current is StoryDetailActivity && !s.current.isFinishing)
    }

    @Test
    fun unknownStoryShowsTheLoadingError() {
        s.launch(false)
        StoryDetailActivity.start(s.current, 999)
        s.follow()
        assertTrue(s.await { ShadowToast.getTextOfLatestToast() == "Erreur à lors de la création." })
    }

    @Test
    fun adviceTabAndAdviceScreenListTheAdviceStoriesWithTheAdviceOfTheDayFirst() {
        s.launch(false)
        val pager = s.pager()
        val tab = s.find(s.page(pager, 2).requireView(), RecyclerView::class.java).single()
        // The result is ignored on purpose. The assertEquals that follows reports the actual count
        // if the wait timed out.
        s.await { tab.adapter!!.itemCount == 3 }
        assertEquals(3, tab.adapter!!.itemCount)
        s.profileEntry(R.id.profile_advice)
        val list = s.find(s.current.window.decorView, RecyclerView::class.java).single()
        s.await { list.adapter!!.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
        s.click(list, 0)
        assertEquals(105L, shadowOf(s.app).nextStartedActivity.getLongExtra("EXTRA_STORY_ID", 0))
    }

    @Test
    fun subscriberStoryShowsOnlyItsLeadAndThePaywallToALoggedOutReader() {
        s.launch(false)
        StoryDetailActivity.start(s.current, 103)
        s.follow()
        assertTrue(s.await { s.texts().contains(s.app.getString(R.string.article_discover)) })
        val texts = s.texts()
        assertTrue(texts.contains("Notre conseil : acheter."))
        assertFalse(texts.any { it.contains("Objectif de cours") })
    }

    @Test
    fun surveyLinkListsTheSurveysAndOpensOneWithItsArticles() {
        s.launch(false)
        s.link("survey")
        val list = s.find(s.current.window.decorView, RecyclerView::class.java).single()
        // childCount > 0 also waits until rows have been laid out, so the scroll below can reach
        // the list's end.
        assertTrue(s.await { list.adapter!!.itemCount == 15 && list.childCount > 0 })
        // Scrolled to its end, the list asks for the next 15 from offset 15: the last survey.
        list.scrollBy(0, 100_000)
        assertTrue(s.await { list.adapter!!.itemCount == 16 })
        // Returns to the top so that row 0 is bound before it is clicked.
        list.scrollToPosition(0)
        s.click(list, 0)
        s.follow()
        assertTrue(s.await { s.texts().contains("Enquête : les épargnants face à la Bourse") })
        s.current.findViewById<View>(R.id.container).performClick()
        lateinit var summary: RecyclerView
        assertTrue(s.await {
            // The summary fragment may not be attached yet. In that case the lambda returns false
            // and the wait goes on. summary is assigned inside the wait and used after it.
            summary = s.find(s.current.findViewById(R.id.folder_summary_fragment) ?: return@await false, RecyclerView::class.java).single()
            summary.adapter!!.itemCount == 2
        })
        s.click(summary, 1)
        assertTrue(s.await { s.texts().contains("La Bourse de Paris ouvre en hausse, portée par l'énergie") })
    }

    @Test
    fun videoTabOpensAVideoWhosePlayerOtherVideosAndArticlesOpenTheirScreens() {
        s.launch(false)
        val pager = s.pager()
        val list = s.find(s.page(pager, 4).requireView(), RecyclerView::class.java).single()
        assertTrue(s.await { list.adapter!!.itemCount == 2 })
        s.click(list, 0)
        s.follow()
        assertEquals("VideoDetailActivity", s.current.javaClass.simpleName)
        val root = s.current.window.decorView
        // Searches again on every call, because rows can be rebuilt while the screen loads.
        val other = { s.find(root, article.VideoArticleView::class.java).firstOrNull { "Trois valeurs à suivre cette semaine" in s.texts(it) } }
        assertTrue(s.await { other() != null })
        other()!!.performClick()
        // The click only records the intent carrying the other video's id. That video screen is
        // never opened.
        assertEquals("xv2", shadowOf(s.app).nextStartedActivity.getStringExtra("video_id"))
        root.findViewById<View>(R.id.video_playlist).performClick()
        s.follow()
        // The player frames the video's page, which the server serves.
        val player = s.find(s.current.window.decorView, WebView::class.java).single()
        val embed = System.getProperty("welrenia.server") + "/videos/v1/embed"
        // The shadow keeps the HTML last passed to loadData, which has to frame the embed URL.
        assertTrue(shadowOf(player).lastLoadData.data.contains("<iframe src=\"$embed\""))
        assertTrue(OkHttpClient().newCall(Request.Builder().url(embed).build()).execute().use { it.isSuccessful && "<video" in it.body!!.string() })
        // Searches the video screen's window captured earlier, not the player screen's window.
        // Rows are recognised by their first shown text.
        val article = { s.find(root, FolderItemLargeView::class.java).firstOrNull { s.texts(it)[0].startsWith("MAISON VERLAINE") } }
        assertTrue(s.await { article() != null })
        article()!!.performClick()
        s.follow()
        assertEquals("ArticleActivity", s.current.javaClass.simpleName)
        assertTrue(s.await { s.texts().contains("Le titre perd 1,4 % en clôture.") })
    }
}
