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
import app.util.UserSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.hawk.Hawk
import com.welrenia.android.R
import com.welrenia.android.article.ui.view.FolderItemLargeView
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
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

/** The app as Android runs it (launcher, main screen, its links), with the screens it opens. */
internal class Screens {
    val app = RuntimeEnvironment.getApplication()
    val start = AppStart()
    val current: Activity get() = start.current!!.get()

    /** Opens the app from the launcher; with the demo account stored, the splash signs it in again. */
    fun launch(login: Boolean) {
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
        current.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab5
        idle()
        current.findViewById<View>(id).performClick()
        follow()
    }

    fun idle() = repeat(10) { Thread.sleep(50); ShadowLooper.idleMainLooper() }

    /** Idles until the answer of the server is shown (the app loads on io threads). */
    fun await(shown: () -> Boolean) = repeat(40) { if (!shown()) idle() }

    fun click(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    fun <T : View> find(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { find(root.getChildAt(it), type) }
        else -> emptyList()
    }

    fun texts(root: View = current.window.decorView): List<String> =
        find(root, TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    /** The page of the news tab at that position, once shown. */
    fun page(pager: ViewPager, position: Int): Fragment {
        pager.currentItem = position
        idle()
        return (pager.adapter as MainPagerAdapter).fragments[position]
    }
}

@RunWith(AppStart.Runner::class)
class NewsScreensTest {
    private val s = Screens()

    @Test
    fun newsTabShowsTheFrontPageAndOneTabPerSectionWhoseStoryOpensItsDetail() {
        s.launch(false)
        val pager = s.current.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(listOf("À la une", "Marchés", "Conseils boursiers", "Patrimoine", "Vidéos"),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        val front = s.texts(s.page(pager, 0).requireView())
        assertTrue(front.containsAll(listOf("L'or tout près de son record", "CAC 40", "Celestia Aero")))
        val list = s.find(s.page(pager, 1).requireView(), RecyclerView::class.java).single()
        assertEquals(5, list.adapter!!.itemCount)
        s.click(list, 0)
        val story = shadowOf(s.app).nextStartedActivity
        assertEquals(107L, story.getLongExtra("EXTRA_STORY_ID", 0))
        s.start.open(story)
        assertTrue(s.texts().any { it.startsWith("Les achats des banques centrales") })
    }

    @Test
    fun subSectionMenuNarrowsTheSectionListToThatSubSection() {
        s.launch(false)
        val pager = s.current.findViewById<ViewPager>(R.id.viewPager)
        val list = s.find(s.page(pager, 1).requireView(), RecyclerView::class.java).single()
        val menu = s.current.findViewById<Toolbar>(R.id.toolbarSubMenu).menu.getItem(0).subMenu!!
        assertEquals(listOf("Actions", "Devises et matières premières"), (1 until menu.size()).map { menu.getItem(it).title.toString() })
        menu.performIdentifierAction(2, 0)
        s.await { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(s.texts(list).any { it.endsWith("L'or tout près de son record") })
    }

    @Test
    fun storyOpenedFromALinkGoesBackToTheMainScreen() {
        s.launch(false)
        s.start.open(Intent(s.app, StoryDetailActivity::class.java).setData(Uri.parse("https://www.example.org/marches/101")))
        assertTrue(s.texts().any { it.startsWith("Le CAC 40 progresse en début de séance") })
        s.current.onBackPressed()
        assertEquals("MainActivity", shadowOf(s.app).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun unknownStoryShowsTheLoadingError() {
        s.launch(false)
        StoryDetailActivity.start(s.current, 999)
        s.follow()
        assertEquals("Erreur à lors de la création.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun adviceTabAndAdviceScreenListTheAdviceStoriesWithTheAdviceOfTheDayFirst() {
        s.launch(false)
        val pager = s.current.findViewById<ViewPager>(R.id.viewPager)
        val tab = s.find(s.page(pager, 2).requireView(), RecyclerView::class.java).single()
        s.await { tab.adapter!!.itemCount > 0 }
        assertEquals(3, tab.adapter!!.itemCount)
        s.profileEntry(R.id.profile_advice)
        val list = s.find(s.current.window.decorView, RecyclerView::class.java).single()
        s.await { list.adapter!!.itemCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        s.click(list, 0)
        assertEquals(105L, shadowOf(s.app).nextStartedActivity.getLongExtra("EXTRA_STORY_ID", 0))
    }

    @Test
    fun subscriberStoryShowsOnlyItsLeadAndThePaywallToALoggedOutReader() {
        s.launch(false)
        StoryDetailActivity.start(s.current, 103)
        s.follow()
        val texts = s.texts()
        assertTrue(texts.contains(s.app.getString(R.string.article_discover)))
        assertTrue(texts.contains("Notre conseil : acheter."))
        assertFalse(texts.any { it.contains("Objectif de cours") })
    }

    @Test
    fun surveyLinkListsTheSurveysAndOpensOneWithItsArticles() {
        s.launch(false)
        s.link("survey")
        val list = s.find(s.current.window.decorView, RecyclerView::class.java).single()
        assertEquals(1, list.adapter!!.itemCount)
        s.click(list, 0)
        s.follow()
        assertTrue(s.texts().contains("Enquête : les épargnants face à la Bourse"))
        s.current.findViewById<View>(R.id.container).performClick()
        s.idle()
        val summary = s.find(s.current.findViewById(R.id.folder_summary_fragment), RecyclerView::class.java).single()
        assertEquals(2, summary.adapter!!.itemCount)
        s.click(summary, 1)
        s.idle()
        assertTrue(s.texts().contains("La Bourse de Paris ouvre en hausse, portée par l'énergie"))
    }

    @Test
    fun videoTabOpensAVideoWhosePlayerOtherVideosAndArticlesOpenTheirScreens() {
        s.launch(false)
        val pager = s.current.findViewById<ViewPager>(R.id.viewPager)
        val list = s.find(s.page(pager, 4).requireView(), RecyclerView::class.java).single()
        assertEquals(2, list.adapter!!.itemCount)
        s.click(list, 0)
        s.follow()
        assertEquals("VideoDetailActivity", s.current.javaClass.simpleName)
        val root = s.current.window.decorView
        s.find(root, article.VideoArticleView::class.java).first { "Trois valeurs à suivre cette semaine" in s.texts(it) }.performClick()
        assertEquals("xv2", shadowOf(s.app).nextStartedActivity.getStringExtra("video_id"))
        root.findViewById<View>(R.id.video_playlist).performClick()
        s.follow()
        val player = s.find(s.current.window.decorView, WebView::class.java).single()
        assertTrue(shadowOf(player).lastLoadData.data.contains("/videos/v1/embed"))
        s.find(root, FolderItemLargeView::class.java).first { s.texts(it)[0].startsWith("MAISON VERLAINE") }.performClick()
        s.follow()
        assertEquals("ArticleActivity", s.current.javaClass.simpleName)
        assertTrue(s.texts().contains("Le titre perd 1,4 % en clôture."))
    }
}
