/*
 * Checks the system about every 500 ms for a not-responding error against this app's uid, and
 * sends one report for each distinct, blocked main-thread stack. scheduleChecks starts the polling
 * on a single background thread. Each run goes through checkAnr to get an ActivityManager, then
 * checkProcessErrors filters the error list and uses lastStack to skip repeats. Each entry point
 * returns at once when FensaTix.isHandled is true for this class.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.async.internal.SdkState
import app.reports.AlertItemBody
import app.reports.ReportUtils
import fensatix.FensaTix
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrChecker {
    private val uid = Process.myUid()
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * The last stack that was reported, so an unchanged hang is sent once and not again on every
     * poll.
     */
    private var lastStack = ""

    private val checkRunnable = Runnable { checkAnr() }

    @JvmStatic
    fun checkAnr() {
        if (FensaTix.isHandled(AnrChecker::class.java)) return
        // Plain Exceptions are dropped silently here; only other Throwables reach
        // FensaTix.report.
        try {
            val manager = SdkState.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            checkProcessErrors(manager)
        } catch (ignored: Exception) {
        } catch (ex: Throwable) {
            FensaTix.report(ex, AnrChecker::class.java)
        }
    }

    /** Records a not-responding state of this process once per distinct main-thread stack. */
    @JvmStatic
    fun checkProcessErrors(manager: ActivityManager?) {
        if (FensaTix.isHandled(AnrChecker::class.java)) return
        try {
            if (manager == null) return
            // A null list means no process is in an error state, so there is nothing to check.
            val processes = manager.processesInErrorState ?: return
            for (error in processes) {
                if (error.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING ||
                    error.uid != uid
                ) {
                    continue
                }

                val thread = Looper.getMainLooper().thread
                val stack = ReportUtils.formatStack(thread)
                if (stack == lastStack) {
                    continue
                }
                if (!ReportUtils.isBlocked(thread)) {
                    continue
                }

                // Set before sending, so if send throws, the same stack is still not reported
                // again.
                lastStack = stack
                AlertItemBody.Factory.create(error.shortMsg, stack).send()
            }
        } catch (ignored: Throwable) {
            FensaTix.report(ignored, AnrChecker::class.java)
        }
    }

    @JvmStatic
    fun scheduleChecks() {
        if (FensaTix.isHandled(AnrChecker::class.java)) return
        try {
            // A zero initial delay runs the first check at once. The fixed delay counts from the
            // end of each run, so runs never overlap. Each call adds another periodic task, which
            // AnrReporter's started flag prevents.
            scheduler.scheduleWithFixedDelay(
                checkRunnable,
                0L,
                500L,
                TimeUnit.MILLISECONDS,
            )
        } catch (ignored: Throwable) {
            FensaTix.report(ignored, AnrChecker::class.java)
        }
    }
}
