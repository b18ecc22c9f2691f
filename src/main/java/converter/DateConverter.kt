/*
 * Null maps to null in both directions; otherwise a Date and its milliseconds round-trip exactly.
 */
package converter

import java.util.Date

/**
 * Room type converter: a date is stored as its epoch milliseconds.
 */
object DateConverter {
    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @JvmStatic
    fun timestampToDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }
}
