/*
 * Common type for log entries; implementations supply only the moment each occurred.
 */
package app.debug

import java.util.Date

/**
 * One entry of the debug action log, stamped with the time it happened.
 */
interface DebugAction {
    val time: Date
}
