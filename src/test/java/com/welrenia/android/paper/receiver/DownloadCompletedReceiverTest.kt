/*
 * Runs an issue download end to end under Robolectric. A ticket is bought from a local backend,
 * and the download manager wrapper queues the request. The test then plays the system's part by
 * writing the fetched bytes to the request's destination and delivers the completion broadcast to
 * the receiver. Shared preferences tie the steps together: the download id is read back from the
 * prefs store by the archive's file name, and the outcome shows in the manager's entries and flags
 * and in the downloaded_prefs file. The failure case checks that only the downloading entry and
 * its stored id go away.
 */
package com.welrenia.android.paper.receiver

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import app.prefs.IssueDownloadManager
import app.util.DownloadPrefsStore
import backend.Backend
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask
import web.service.WebService
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * An issue download from the kiosk through Android's DownloadManager, then the completion broadcast
 * that extracts the archive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadCompletedReceiverTest {
    /**
     * WebService is initialised with the application inside this property's initialiser, so it is
     * ready before any test body runs.
     */
    private val context = RuntimeEnvironment.getApplication().also { WebService.init(it) }
    /**
     * Port 0 lets the backend pick a free port; server.url() then gives the address that every
     * request below is built on.
     */
    private val server = Backend.start(0)

    /**
     * Stops this instance's backend after each test.
     */
    @After
    fun stop() = server.stop()

    /** A download ticket for a free issue, as the kiosk's JSON-RPC "create" call gives it. */
    private fun ticket(issue: String): String {
        // Posts a JSON-RPC create call for the issue and takes result.value.mid from the answer,
        // which the access URL then carries.
        val c = URL(server.url() + "/4.0/ticket").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.write("""{"jsonrpc":"2.0","id":"0","method":"create","params":{"issue":"$issue","device_id":"d1"}}""".toByteArray())
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
            .getAsJsonObject("result").getAsJsonObject("value").get("mid").asString
    }

    /**
     * Sets the shadow request's status as the system would, then sends the completion intent with
     * the id. It idles the main looper so that work the receiver posts there runs before any
     * assertion.
     */
    private fun complete(id: Long, status: Int) {
        shadowOf(context.getSystemService(DownloadManager::class.java)).getRequest(id).let { shadowOf(it).status = status }
        DownloadCompletedReceiver().onReceive(context, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadedArchiveIsExtractedToTheReleaseFolderAndMarkedDownloaded() {
        // Makes async tasks run inline on the calling thread, so the extraction has finished when
        // complete returns.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val manager = IssueDownloadManager(context)
        manager.putString("INV-2744", server.url() + "/access/" + ticket("INV-2744"), "N°2744")
        // The prefs store keys the download id by the destination's file name, the issue id plus
        // .complete.
        val id = DownloadPrefsStore(context).getDownloadStart("INV-2744.complete")
        assertTrue(manager.contains("INV-2744"))
        // What the system does: fetch the URL into the request's destination.
        val request = shadowOf(shadowOf(context.getSystemService(DownloadManager::class.java)).getRequest(id))
        // The destination is a file URI, so its path can be written directly with the bytes read
        // from the request's URI.
        File(request.destination.path!!).writeBytes(URL(request.uri.toString()).readBytes())

        complete(id, DownloadManager.STATUS_SUCCESSFUL)

        // The release folder sits in the same external files directory as the archive, which the
        // assertions below expect to be deleted.
        val release = File(context.getExternalFilesDir(null), "INV-2744.release")
        assertTrue(manager.getFlag("INV-2744"))
        assertTrue(File(release, "manifest.xml").isFile && File(release, "issue/p2.pdf").isFile)
        assertFalse(File(context.getExternalFilesDir(null), "INV-2744.complete").exists())
        assertFalse(manager.contains("INV-2744"))
        // The issue is also recorded as downloaded in a separate preferences file under its id.
        assertTrue(context.getSharedPreferences("downloaded_prefs", 0).getBoolean("INV-2744", false))
    }

    @Test
    fun failedDownloadOnlyDropsTheDownloadingEntry() {
        val manager = IssueDownloadManager(context)
        // This URL is never fetched here; the failure status set in complete alone decides the
        // outcome.
        manager.putString("INV-2745", server.url() + "/access/none", "N°2745")
        val id = DownloadPrefsStore(context).getDownloadStart("INV-2745.complete")

        complete(id, DownloadManager.STATUS_FAILED)

        assertFalse(manager.contains("INV-2745"))
        assertFalse(manager.getFlag("INV-2745"))
        // After a failure, the stored id no longer reads back as the queued one; the store answers
        // -2.
        assertEquals(-2L, DownloadPrefsStore(context).getDownloadStart("INV-2745.complete"))
    }
}
