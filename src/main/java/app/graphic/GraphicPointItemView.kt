/*
 * Holds one chart value with its date text, which parseDate turns into milliseconds.
 */
package app.graphic

import app.util.DateUtils2

data class GraphicPointItemView(val value: Double, val date: String) {

    fun parseDate(): Long {
        return DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ss'Z'", date)
    }
}
