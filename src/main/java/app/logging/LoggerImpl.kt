/*
 * Filters by a process-wide level, then writes one logcat entry per call.
 */
package app.logging

import android.util.Log

/**
 * Writes to logcat under the given tag, with the throwable's stack trace after the message.
 */
class LoggerImpl(private val tag: String = "Welredor") : Logger {

    override fun setLogLevel(level: Int) {
        logLevel = level
    }

    override fun write(priority: Int, throwable: Throwable?, message: () -> String) {
        // With the default WARN (5), a DEBUG (3) call returns before message() runs, while ERROR
        // (6) is written.
        if (priority < logLevel) return
        val text = if (throwable == null) message() else message() + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag, text)
    }

    private companion object {
        /**
         * Volatile so writers on any thread see the latest level.
         */
        @Volatile
        var logLevel = Log.WARN
    }
}
