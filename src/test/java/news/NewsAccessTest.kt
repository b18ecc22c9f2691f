/*
 * Checks which screens a signed-in subscriber sees in full and which are locked for a reader
 * without a subscription, driving the whole app through the Screens helper. Each test first
 * launches from the launcher, signed in or not, then opens an entry of the profile tab or a story.
 * Server data arrive on io threads and only show after the main looper idles, so assertions are
 * preceded by await. The checks read views found by type in the current window, the text shown,
 * adapter counts, visibility and the application's queue of started activities.
 */
package news

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.bookmarkservice.BookmarkService
import app.util.UserSession
import article.ui.ArticlePaywallView
import com.welrenia.android.R
import com.welrenia.android.newsletter.presentation.activity.NewsletterDarkActivity
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** The screens open to a subscriber (the demo account, signed in by the splash) and locked to a reader who is not. */
@RunWith(AppStart.Runner::class)
class NewsAccessTest {
    /**
     * JUnit creates a new instance for each test, so each test gets fresh Screens and a fresh
     * AppStart.
     */
    private val s = Screens()

    /** The first title of each newsletter page shown. */
    private fun letters(): List<String> = s.find(s.current.window.decorView, WebView::class.java)
        .map { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty().substringAfter("<h2>").substringBefore("</h2>") }

    @Test
    fun subscriberBookmarksAStoryThenFindsItInTheBookmarksAndClearsThem() {
        s.launch(true)
        StoryDetailActivity.start(s.current, 101)
        s.follow()
        // Menu item 1 toggles the bookmark of the open story.
        shadowOf(s.current).clickMenuItem(1)
        // Up to twenty idle rounds of about half a second each, stopping once 101 is bookmarked.
        repeat(20) { if (!BookmarkService.getInstance().isBookmarked("101")) s.idle() }
        assertTrue(BookmarkService.getInstance().isBookmarked("101"))
        // MainActivity is opened by class name through reflection.
        s.start.open(android.content.Intent(s.app, Class.forName("com.welrenia.android.app.ui.activity.MainActivity")))
        s.profileEntry(R.id.profile_bookmarks)
        val list = s.find(s.current.window.decorView, RecyclerView::class.java).single()
        // Two rows are expected: 101 and the bookmark held before, which the check on 103 below
        // confirms.
        s.await { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        shadowOf(s.current).clickMenuItem(R.id.delete)
        // Clearing empties the list at once, without waiting for the server.
        assertEquals(0, list.adapter!!.itemCount)
        assertFalse(BookmarkService.getInstance().isBookmarked("103"))
    }

    @Test
    fun subscriberReadsBothNewslettersInEitherScreen() {
        s.launch(true)
        s.profileEntry(R.id.profile_newsletter)
        // Both newsletter pages must have loaded before their titles are compared.
        s.await { letters().size == 2 }
        assertEquals(View.VISIBLE, s.current.findViewById<View>(R.id.tabPager).visibility)
        assertEquals(2, s.current.findViewById<ViewPager>(R.id.tabPager).adapter!!.count)
        val both = listOf("La Bourse de Paris ouvre en hausse, portée par l'énergie", "Pharmalys : un portefeuille de molécules sous-évalué")
        assertEquals(both, letters())
        // The dark variant must show the same two titles in the same order.
        s.start.open(NewsletterDarkActivity.createIntent(s.app))
        s.await { letters().size == 2 }
        assertEquals(both, letters())
    }

    @Test
    fun premiumUserSeesTheI10SynthesisSelectionsAndALineDetail() {
        s.launch(true)
        s.profileEntry(R.id.profile_i10)
        // Waits on the last selection title as a sign that the synthesis has loaded.
        s.await { s.texts().contains("Sélection rendement") }
        assertEquals(View.VISIBLE, s.current.findViewById<View>(R.id.content_group).visibility)
        assertTrue(s.texts().containsAll(listOf("Bâtir Concessions : les autoroutes soutiennent la croissance",
            "Sélection grandes valeurs", "Sélection valeurs moyennes", "Sélection rendement")))
        val pager = s.current.findViewById<ViewPager>(R.id.viewPager)
        // Page 1 shows the composition views, whose row counts 4, 2 and 3 are checked in screen
        // order.
        pager.currentItem = 1
        val lines = { s.find(s.current.window.decorView, com.welrenia.android.investir10.ui.view.I10CompositionView::class.java).filter { it.isShown } }
        s.await { lines().map { it.adapter!!.itemCount } == listOf(4, 2, 3) }
        assertEquals(listOf(4, 2, 3), lines().map { it.adapter!!.itemCount })
        // Tapping the first line opens its value detail, which must show the name and the price.
        s.click(lines()[0], 0)
        s.follow()
        s.await { s.texts().contains("48.10 €") }
        assertTrue(s.texts().containsAll(listOf("Aurelis Energies", "48.10 €")))
    }

    @Test
    fun readerSignedInOnTheLoginScreenWithoutAnOfferIsToldSoInsteadOfTheNewsletters() {
        s.launch(false)
        s.profileEntry(R.id.profile_login)
        // Signs in by filling the fields and clicking the button, not through the splash, with an
        // account that has no offer.
        s.current.findViewById<TextView>(R.id.email_input).text = "lecteur@example.org"
        s.current.findViewById<TextView>(R.id.password_input).text = "lecteur1"
        s.current.findViewById<View>(R.id.login_button).performClick()
        s.await { UserSession.profile?.isLoggedIn == true }
        s.start.open(android.content.Intent(s.app, Class.forName("com.welrenia.android.app.ui.activity.MainActivity")))
        s.profileEntry(R.id.profile_newsletter)
        // Without an offer, the newsletter pager stays hidden.
        assertEquals(View.GONE, s.current.findViewById<View>(R.id.tabPager).visibility)
        // For this signed-in reader, the subscribe button leads to the dialog tagged
        // AlreadySubscribedDialog.
        s.current.findViewById<View>(R.id.privileges_subpcribe_bt).performClick()
        s.await { (s.current as FragmentActivity).supportFragmentManager.findFragmentByTag("AlreadySubscribedDialog") != null }
        assertTrue((s.current as FragmentActivity).supportFragmentManager.findFragmentByTag("AlreadySubscribedDialog") != null)
    }

    @Test
    fun loggedOutReaderIsOfferedToSubscribeInsteadOfBookmarksNewslettersAndI10() {
        s.launch(false)
        s.profileEntry(R.id.profile_bookmarks)
        // Logged out, the bookmarks list is empty, and the locked text shown is lockedText
        // formatted with myBookmark.
        assertEquals(0, s.find(s.current.window.decorView, RecyclerView::class.java).single().adapter!!.itemCount)
        assertTrue(s.texts().contains(s.app.getString(R.string.lockedText, s.app.getString(R.string.myBookmark))))
        // Reopens MainActivity so that the profile tab can be reached again for the next entry.
        s.start.open(android.content.Intent(s.app, Class.forName("com.welrenia.android.app.ui.activity.MainActivity")))
        s.profileEntry(R.id.profile_newsletter)
        assertEquals(View.GONE, s.current.findViewById<View>(R.id.tabPager).visibility)
        assertEquals(View.VISIBLE, s.current.findViewById<View>(R.id.buttonRowInclude).visibility)
        s.start.open(android.content.Intent(s.app, Class.forName("com.welrenia.android.app.ui.activity.MainActivity")))
        s.profileEntry(R.id.profile_i10)
        // The i10 content stays hidden, while its header shows.
        assertEquals(View.GONE, s.current.findViewById<View>(R.id.content_group).visibility)
        assertEquals(View.VISIBLE, s.current.findViewById<View>(R.id.header_text).visibility)
    }

    @Test
    fun anonymousReaderOfALockedStoryGetsThePaywallBlockWhoseButtonsOpenTheOfferAndTheLogin() {
        s.launch(false)
        val pager = s.pager()
        // Page 2 of the news tab; the row at position 1 is a story locked to this reader.
        val list = s.find(s.page(pager, 2).requireView(), RecyclerView::class.java).single()
        s.await { list.adapter!!.itemCount > 1 }
        s.click(list, 1)
        s.follow()
        val paywall = { s.find(s.current.window.decorView, ArticlePaywallView::class.java).single() }
        s.await { paywall().isShown }
        // The paywall must show all four texts, resolved from their string resources.
        assertTrue(s.texts(paywall()).containsAll(listOf(R.string.article_connect, R.string.article_discover, R.string.subscribe_longer,
            R.string.sign_in_or_log_in).map { s.app.getString(it) }))
        // The frame's click starts the offer screen with typeOffer 2; that intent is only read
        // from the queue and not followed.
        paywall().binding.frameContainer.performClick()
        assertEquals(2, shadowOf(s.app).nextStartedActivity.getIntExtra("typeOffer", 0))
        // Keeps the story's controller so that it can be restarted after the login screen.
        val story = s.start.current!!
        paywall().binding.button.performClick()
        s.follow()
        assertEquals("LoginActivity", s.current.javaClass.simpleName)
        // Signed in there as a subscriber and back on the story, it shows in full.
        account.logIn(activity = s.current)
        // Restarted and resumed, the same story must drop the paywall now that the reader is
        // signed in as a subscriber.
        s.start.current = story.restart().resume()
        assertTrue(s.await { !paywall().isShown })
    }
}
