/*
 * Records reported errors once enable() has been called and does nothing before that. Each report
 * adds its source to a weakly held set, and in debuggable builds the error is also analyzed and
 * saved as a FensaTix report. Because the set holds only weak references, recorded sources can
 * still be garbage collected. isHandled answers whether a still-live object has been reported.
 */
package fensatix

import android.os.Handler
import android.os.Looper
import app.async.internal.Debugging
import diagnostics.ErrorAnalyzer
import diagnostics.ErrorReport
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {

    /**
     * WeakHashMap-backed, so membership doesn't keep a source alive, and lookups use the source's
     * equals and hashCode.
     */
    private val handledObjects = Collections.newSetFromMap<Any>(WeakHashMap())

    /**
     * Stays false until enable(), and report returns at once while it is false.
     */
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(t: Throwable?, source: Any) {
        if (!enabled) {
            return
        }
        // Mark source as handled
        handledObjects += source

        if (Debugging.isDebuggable) {
            ErrorAnalyzer.analyze(t)
            ErrorReport.Builder.build(t, ErrorReport.Type.FensaTix).save()
        }
        rethrowOnMain(t)
    }

    // Rethrowing on the main thread is switched off
    @JvmStatic
    val isActive: Boolean
        get() {
            return false
        }

    @JvmStatic
    fun isHandled(report: Any): Boolean {
        return handledObjects.contains(report)
    }

    private fun rethrowOnMain(t: Throwable?) {
        // While isActive is false this returns before anything is posted to the main looper.
        if (!isActive) {
            return
        }
        Handler(Looper.getMainLooper())
            .post(object : Runnable {
                override fun run() {
                    if (isHandled(this)) {
                        return
                    }
                    try {
                        if (isHandled(this)) {
                            return
                        }
                        try {
                            throw RuntimeException(t)
                        } catch (e: Throwable) {
                            report(e, this)
                        }
                    } catch (e: Throwable) {
                        report(e, this)
                    }
                }
            })
    }
}
