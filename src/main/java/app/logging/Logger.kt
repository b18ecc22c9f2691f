/*
 * Every named shortcut is a default method that forwards to write with a fixed priority, so an
 * implementation supplies only setLogLevel and write.
 */
package app.logging

import android.util.Log

/**
 * Logger of the SDK. Messages are built only when their level (android.util.Log priorities) is at
 * or above the level set with setLogLevel, which all loggers share. The companion is the shared
 * instance.
 */
interface Logger {
    fun setLogLevel(level: Int)

    fun write(priority: Int, throwable: Throwable?, message: () -> String)

    /**
     * throwable defaults to null, so d { "text" } writes no stack trace.
     */
    fun d(throwable: Throwable? = null, message: () -> String) = write(Log.DEBUG, throwable, message)

    fun debug(throwable: Throwable? = null, message: () -> String) = write(Log.DEBUG, throwable, message)

    fun i(throwable: Throwable? = null, message: () -> String) = write(Log.INFO, throwable, message)

    fun info(throwable: Throwable? = null, message: () -> String) = write(Log.INFO, throwable, message)

    /**
     * log writes at INFO, like i and info.
     */
    fun log(throwable: Throwable? = null, message: () -> String) = write(Log.INFO, throwable, message)

    fun warn(throwable: Throwable? = null, message: () -> String) = write(Log.WARN, throwable, message)

    fun e(throwable: Throwable? = null, message: () -> String) = write(Log.ERROR, throwable, message)

    fun error(throwable: Throwable? = null, message: () -> String) = write(Log.ERROR, throwable, message)

    fun logError(throwable: Throwable? = null, message: () -> String) = write(Log.ERROR, throwable, message)

    /**
     * Calls such as Logger.warn { ... } go to one LoggerImpl with the default tag.
     */
    companion object : Logger by LoggerImpl()
}
