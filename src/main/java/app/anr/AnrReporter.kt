/*
 * Starts ANR handling once and uploads stored reports in batches of up to five. initialize uploads
 * pending reports when SdkState is enabled, then starts AnrChecker's polling. uploadReports loads,
 * validates and sorts stored reports and posts the first five; onReportsUploaded marks exactly
 * those as sent when the response confirms success. Each method returns early when
 * FensaTix.isHandled is true for this class.
 */
package app.anr

import app.async.internal.ApiResponse
import app.async.internal.SdkState
import app.config.SdkConfig
import app.reports.AlertItemBody
import app.reports.ReportUtils
import fensatix.FensaTix
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException

object AnrReporter {
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (FensaTix.isHandled(AnrReporter::class.java)) return
        try {
            // getAndSet succeeds only on the first call, so later calls skip both the upload and a
            // second scheduling of checks.
            if (started.getAndSet(true)) {
                return
            }
            if (SdkState.isEnabled()) {
                uploadReports()
            }
            // Checks are scheduled even when SdkState is disabled; only the upload depends on it.
            AnrChecker.scheduleChecks()
        } catch (ignored: Throwable) {
            FensaTix.report(ignored, AnrReporter::class.java)
        }
    }

    /** Uploads at most five stored valid reports and marks them as sent on success. */
    @JvmStatic
    fun uploadReports() {
        if (FensaTix.isHandled(AnrReporter::class.java)) return
        try {
            if (SdkConfig.isAnrDisabled()) return
            val bodies = ReportUtils.reportFiles()
                .map(AlertItemBody.Factory::loadFromFile)
                .filter(AlertItemBody::isValid)
                .sortedWith { c1, c2 -> compareReports(c1, c2) }

            val debris = JSONArray().apply {
                // With eight valid reports, indices 0 to 4 are posted and the other three wait for
                // a later call; bodies.take(5) names the same five, so the callback marks exactly
                // what was sent.
                for (index in 0 until minOf(bodies.size, 5)) {
                    put(bodies[index])
                }
            }
            ReportUtils.upload("anr_reports", debris) { onReportsUploaded(bodies.take(5), it) }
        } catch (ignored: Throwable) {
            FensaTix.report(ignored, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun compareReports(c1: AlertItemBody, c2: AlertItemBody): Int {
        if (FensaTix.isHandled(AnrReporter::class.java)) return 0
        try {
            // A failed comparison counts as equal, so the sort in uploadReports goes on instead of
            // failing.
            return c1.compareTo(c2)
        } catch (ignored: Throwable) {
            FensaTix.report(ignored, AnrReporter::class.java)
            return 0
        }
    }

    @JvmStatic
    fun onReportsUploaded(bodies: List<AlertItemBody>, response: ApiResponse) {
        if (FensaTix.isHandled(AnrReporter::class.java)) return
        try {
            try {
                // Reports are marked only when there is no error and success is true. A missing or
                // non-boolean success field throws JSONException, which is swallowed, so the batch
                // stays unmarked.
                if (response.error() == null && response.json()?.getBoolean("success") == true) {
                    for (body in bodies) {
                        body.markSent()
                    }
                }
            } catch (ignored: JSONException) {
            }
        } catch (ignored: Throwable) {
            FensaTix.report(ignored, AnrReporter::class.java)
        }
    }
}
