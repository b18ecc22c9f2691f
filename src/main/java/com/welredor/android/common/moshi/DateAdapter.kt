/*
 * Converts Dates to and from UTC text with millisecond precision, for Moshi through the annotated
 * methods and for direct callers.
 */
package com.welredor.android.common.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Moshi adapter for dates as ISO-8601 UTC text with milliseconds, e.g. 2024-05-01T10:00:00.000Z.
 */
object DateAdapter {
    /**
     * Builds a new formatter on every call, because one SimpleDateFormat instance must not be
     * shared by concurrent callers.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun toDateString(date: Date): String = format().format(date)

    /**
     * Null when the text is not such a date.
     */
    fun fromDateString(text: String): Date? = try {
        format().parse(text)
    } catch (e: ParseException) {
        null
    }

    @ToJson
    fun toJson(date: Date): String = toDateString(date)

    /**
     * Text without the millisecond part does not match the pattern, so here it becomes a
     * JsonDataException rather than null.
     */
    @FromJson
    fun fromJson(text: String): Date = fromDateString(text) ?: throw JsonDataException("Not a date: $text")
}
