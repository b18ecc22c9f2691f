/*
 * Before each test, writes the first issue of the backend's issues.json as an archive in the cache
 * and extracts it with the key from KeyFactory2, giving a directory for the reader and the
 * renderer to open. The tests build a PdfReader on that directory, poll it until it is ready, and
 * then inspect its material and summary, drive a ReaderView, render one page, or launch
 * PdfReaderActivity. After each test the reader is closed and the static currentReader is reset,
 * so no reader carries over into the next test.
 */
package com.evdarix.lib.pdfreader

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.media.frame.PdfPageRenderer
import backend.Backend
import backend.Kiosk
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity
import com.evdarix.lib.pdfreader.ui.ReaderView
import content.ArchiveReader
import content.KeyFactory2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/**
 * The reader on an issue archive of the kiosk, extracted as DownloadCompletedReceiver does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfReaderTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var issueDir: File

    @Before
    fun extract() {
        val archive = File(context.cacheDir, "INV-2746.complete")
        archive.writeBytes(Kiosk.archive(Backend.loadArray("issues.json")[0].asJsonObject))
        issueDir = File(context.cacheDir, "INV-2746.release")
        ArchiveReader(KeyFactory2.create(context), archive).extractFromPath(issueDir.path)
    }

    @After
    fun closeReader() {
        // Closing is not enough on its own: currentReader is reached through the class, so it is
        // also set to null.
        PdfReader.getCurrentReader()?.close()
        PdfReader.currentReader = null
    }

    private fun awaitReady(reader: PdfReader) {
        // Polls every 20 ms, idling the main looper so posted loading steps run. It stops when the
        // reader is ready, is closed, or 10 s have passed, and callers assert which state was
        // reached.
        val end = System.currentTimeMillis() + 10_000
        while (!reader.isReady && !reader.isClosed && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun readerLoadsTheIssueMaterialAndItsArticles() {
        val reader = PdfReader(context, issueDir.path)
        awaitReady(reader)

        assertTrue(reader.isReady)
        assertEquals("Spécial placements 2027", reader.material.title)
        assertEquals(4, reader.material.pageArray.size)
        assertEquals("Marchés", reader.summary.getArticlesOnPage(2)[0].title)
        assertEquals(listOf("Couverture", "Marchés", "Conseils", "Patrimoine"), reader.summary.sectionTitles)
    }

    @Test
    fun readerViewMovesBetweenPagesAndArticles() {
        val reader = PdfReader(context, issueDir.path)
        awaitReady(reader)
        // ReaderView gets no reader argument; the assertions show it works on the reader loaded
        // just above.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = ReaderView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()

        // Page indices are zero-based: index 2 is the page with id p3, and the article chosen for
        // it is Conseils.
        view.setCurrentPageIndex(2)
        assertEquals("p3", view.currentPage.id)
        assertEquals("Conseils", view.bestArticleForCurrentFirstPage.title)
        view.F0()
        assertEquals(android.view.View.VISIBLE, view.menu.visibility)
        view.openArticle(true, null)
        assertTrue(view.isArticleOpen)
        assertEquals("Conseils", view.currentArticle.title)
        // Leaving the article turns article mode off. The next back press is still handled by the
        // view and the one after is not; the && chain makes these calls in order.
        view.navigateBack()
        assertTrue(!view.isArticleModeOn && view.handleBackPress() && !view.handleBackPress())
    }

    @Test
    fun pageIsDrawnFromItsLocalPdf() {
        val bitmap = Bitmap.createBitmap(300, 424, Bitmap.Config.ARGB_8888)
        // Renders page 1 of p1.pdf into the whole bitmap at offset 0, 0. The asserts only require
        // some white paper and at least one pixel whose red channel is below 128.
        PdfPageRenderer(context).writeFrame(File(issueDir, "issue/p1.pdf"), 1, 300, 424, 0, 0, bitmap)

        val pixels = IntArray(300 * 424).also { bitmap.getPixels(it, 0, 300, 0, 0, 300, 424) }
        assertTrue(pixels.any { it == Color.WHITE })
        assertTrue(pixels.any { Color.red(it) < 128 })
    }

    @Test
    fun readerWithoutLicenceKeyShowsTheLicenceDialogAndCloses() {
        // The activity gets the extracted directory through the content_path extra. With no
        // licence key, loading ends in the dialog, and confirming it finishes the activity and
        // closes its reader.
        val activity = Robolectric.buildActivity(PdfReaderActivity::class.java,
            Intent(context, PdfReaderActivity::class.java).putExtra("content_path", issueDir.path)).setup().get()
        awaitReady(activity.reader)

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertNotNull(dialog)
        assertTrue(shadowOf(dialog).message.toString().startsWith("API key is missing"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(activity.reader.isClosed)
    }
}
