package app.util

/**
 * Formats epoch milliseconds with the given pattern (see DateUtils2.formatDate).
 */
fun Long.formatDate(format: String, defaultLocale: Int?): String? = DateUtils2.formatDate(this, format, defaultLocale)
