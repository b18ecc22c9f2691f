/*
 * Drives the kiosk end to end under Robolectric. Each test opens the paper deep link through the
 * shared AppStart, waits for the catalogue from the test server to fill the list, then taps covers
 * and checks which screen, download request, toast or dialog follows. The helpers share two
 * things: AppStart's current controller, which is the activity now on screen, and the shadow
 * DownloadManager. Requests in that manager are found by the id the app stores under
 * "<id>.complete" in the downloading_prefs preferences. Robolectric fetches nothing for a
 * download, so the free-issue test writes the file and broadcasts the completion itself.
 */
package paper

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselViewModel
import app.issue.ui.IssueCardView
import app.util.UserSession
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity
import com.welrenia.android.R
import com.welrenia.android.paper.ui.activity.PurchaseIssueActivity
import com.welrenia.android.paper.ui.view.IssueToasterView
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import java.io.File
import java.net.URL
import java.util.zip.GZIPInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStart

/**
 * The paper kiosk as the app opens it (deep link investir://paper): the catalogue of the
 * replacement server, a tap on a cover (purchase screen, or ticket / reader token, download, reader).
 */
@RunWith(AppStart.Runner::class)
class KioskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart()
    /**
     * A getter, so the shadow is taken over the system service each time a test looks rather than
     * once at construction.
     */
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    /**
     * Polls every 20 ms for up to ten seconds of wall time, idling the main looper between polls
     * so posted callbacks and results delivered to the main thread run. On timeout it returns
     * silently, and the assertion that follows fails instead.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /** The kiosk's list of the given tab (0: all issues, 1: the issues kept), once it shows items. */
    private fun openKiosk(tab: Int = 0): RecyclerView {
        start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://paper")).setPackage(app.packageName))
        // Keeps the fragments of the screen now shown whose root view is a RecyclerView, in
        // fragment-manager order, and takes the one at index tab; an index past the number of
        // lists throws.
        val list = (start.current!!.get() as FragmentActivity).supportFragmentManager.fragments.mapNotNull { it.view as? RecyclerView }[tab]
        // Cards appear only once the catalogue arrives from the server, so the list is returned
        // after it has at least one child, or after the timeout.
        await { list.childCount > 0 }
        return list
    }

    /**
     * Looks only at attached children, so the card must be laid out; first throws
     * NoSuchElementException when no shown card carries that id.
     */
    private fun card(list: RecyclerView, evdarixId: String) =
        (0 until list.childCount).map { list.getChildAt(it) as IssueCardView }.first { it.getViewModel()!!.evdarixId == evdarixId }

    private fun tapCover(list: RecyclerView, evdarixId: String) = card(list, evdarixId).findViewById<View>(R.id.coverView).performClick()

    /**
     * Reads the download-manager id the app stored for the issue; -1 when none was stored, in
     * which case the shadow finds no request.
     */
    private fun downloadRequest(evdarixId: String) =
        shadowOf(downloads.getRequest(app.getSharedPreferences("downloading_prefs", 0).getLong("$evdarixId.complete", -1)))

    /** Logs the demo subscriber in through the app's login screen. */
    private fun logIn() {
        start.open(LoginActivity.createIntent(app))
        val login = start.current!!.get()
        login.findViewById<EditText>(R.id.email_input).setText("demo@example.org")
        login.findViewById<EditText>(R.id.password_input).setText("demo1234")
        login.findViewById<View>(R.id.login_button).performClick()
        // Login completes asynchronously, so the wait is for a profile that grants newspaper
        // access, not merely for any profile.
        await { UserSession.getProfile()?.permission?.hasAccessToNewspaper() == true }
    }

    /**
     * Runs after every test so a session opened by logIn does not reach the next test.
     */
    @After
    fun logOut() = UserSession.clear()

    @Test
    fun kioskShowsTheServersCatalogueWithLockedCovers() {
        val list = openKiosk()
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.titleView).text.toString() }
        // The three issues of the server's catalogue, newest first, and only the first one carries
        // the latest-issue prefix.
        assertEquals(listOf("Dernier numéro : N°2746 du 12/12/2026", "N°2745 du 05/12/2026", "N°2744 du 28/11/2026"), titles)
        // With no one logged in, every card shows its lock.
        assertTrue((0 until list.childCount).all { list.getChildAt(it).findViewById<View>(R.id.lockIcon).visibility == View.VISIBLE })
    }

    @Test
    fun coverOfAnIssueWithoutRightOpensItsPurchaseScreenAndLongPressSelectsAnIssue() {
        val list = openKiosk()
        // With no right to the issue, the tap queues the purchase screen instead of a download,
        // and the issue travels as a parcelled view model.
        tapCover(list, "INV-2746")
        val purchase = shadowOf(app).nextStartedActivity
        assertEquals(PurchaseIssueActivity::class.java.name, purchase.component!!.className)
        assertEquals("INV-2746", purchase.getParcelableExtra<CarouselViewModel>("issue_view_model")!!.evdarixId)
        // A long press also leads to the purchase screen, so neither gesture may have queued a
        // download.
        card(list, "INV-2744").findViewById<View>(R.id.coverView).performLongClick()
        assertEquals(PurchaseIssueActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(0, downloads.requestCount)
        // The purchase screen of the issue; with no store on the device, buying is refused.
        start.open(purchase)
        // The screen is opened from the captured intent, so it receives the same parcelled issue.
        val screen = start.current!!.get()
        assertEquals("N°2746 du 12/12/2026", screen.findViewById<TextView>(R.id.tv_page_title).text.toString())
        screen.findViewById<View>(R.id.btn_cover_page_buy).performClick()
        await { ShadowToast.getTextOfLatestToast() != null }
        // The toast text is the app's game_problem string, and the screen stays open with still no
        // download.
        assertEquals(app.getString(R.string.game_problem), ShadowToast.getTextOfLatestToast())
        assertTrue(!screen.isFinishing && downloads.requestCount == 0)
    }

    @Test
    fun freeIssueDownloadsWithATicketThenOpensInTheReaderBehindItsLicenceCheck() {
        tapCover(openKiosk(), "INV-2744")
        await { downloads.requestCount > 0 }
        val request = downloadRequest("INV-2744")
        // The free issue's link goes through the /access/T path; the subscriber test below expects
        // /access/R for the same issue.
        assertTrue(request.uri.toString().contains("/access/T"))
        // What the system does: fetch the archive, then broadcast the completion.
        File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, app.getSharedPreferences("downloading_prefs", 0).getLong("INV-2744.complete", -1)))
        var reader: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the intent is kept in a variable
        // the lambda sets.
        await { reader = shadowOf(app).nextStartedActivity; reader != null }
        assertEquals(PdfReaderActivity::class.java.name, reader!!.component!!.className)
        start.open(reader!!)
        val activity = start.current!!.get() as PdfReaderActivity
        // The reader may close itself during its licence check, so the wait ends on either
        // readiness or closing; a licence dialog is expected in both cases.
        await { activity.reader.isReady || activity.reader.isClosed }
        val licence = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shadowOf(licence).message.startsWith("API key is missing"))
        // Confirming the licence message finishes the reader activity.
        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Once downloaded, the cover opens the issue at once.
        tapCover(openKiosk(), "INV-2744")
        // The archive is now on disk, so a tap on the cover starts the reader directly, with no
        // new download.
        assertEquals(PdfReaderActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun subscriberGetsAReaderTokenForTheIssueDateAndTheIssueIsKept() {
        logIn()
        tapCover(openKiosk(), "INV-2744")
        await { downloads.requestCount > 0 }
        // The link serves a gzip stream; it is unpacked and read as UTF-8 text to check that it is
        // the right issue.
        val archive = GZIPInputStream(URL(downloadRequest("INV-2744").uri.toString()).openStream()).readBytes().toString(Charsets.UTF_8)
        assertTrue(downloadRequest("INV-2744").uri.toString().contains("/access/R") && archive.contains("N° 2744"))
        // While it downloads the cover shows no lock and a tap does nothing; the issue is in the kiosk's tab of kept issues.
        val list = openKiosk()
        // While the download is still pending, the cover shows no lock.
        assertEquals(View.GONE, card(list, "INV-2744").findViewById<View>(R.id.lockIcon).visibility)
        tapCover(list, "INV-2744")
        // Tab 1 lists only the issue being downloaded.
        val kept = openKiosk(1)
        assertEquals(listOf("N°2744 du 28/11/2026"), (0 until kept.childCount).map { kept.getChildAt(it).findViewById<TextView>(R.id.titleView).text.toString() })
        // Still one request, which shows that the earlier tap on the pending cover queued nothing.
        assertEquals(1, downloads.requestCount)
    }

    @Test
    fun refusedTicketShowsAMessageAndDownloadsNothing() {
        // openIssue is called on the card directly; for INV-2746 the server refuses the ticket, so
        // a toast is the only outcome.
        card(openKiosk(), "INV-2746").openIssue()
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.error_please_try_again), ShadowToast.getTextOfLatestToast())
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun toasterShowsTheLatestIssueAndItsCover() {
        // The toaster is fed the same view model the kiosk built for the latest issue.
        val latest = card(openKiosk(), "INV-2746").getViewModel()!!
        val toaster = IssueToasterView(start.current!!.get())
        // The toaster is attached to the activity's content view, so it sits in a window while its
        // cover loads.
        start.current!!.get().findViewById<ViewGroup>(android.R.id.content).addView(toaster)
        toaster.setViewModel(latest)
        assertEquals("Le N°2746 du 12/12/2026", toaster.findViewById<TextView>(R.id.itemTitle).text.toString())
        // The cover loads asynchronously; a BitmapDrawable means the image arrived and was
        // decoded.
        await { toaster.findViewById<ImageView>(R.id.cropImage).drawable is BitmapDrawable }
        assertTrue(toaster.findViewById<ImageView>(R.id.cropImage).drawable is BitmapDrawable)
    }
}
