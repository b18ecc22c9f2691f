/*
 * Holds one header row's data and derives its display label and up/down icon; the label and date
 * text are rebuilt from the stored date string on each read.
 */
package app.indexview

import app.util.DateUtils2
import com.welrenia.android.R

data class IndexWebfgHeaderItemView(
    val title: String,
    val listingKey: String,
    val date: String,
    val value: Double,
    val variation: Double,
) {
    /**
     * An empty listingKey shows the raw date unformatted.
     */
    val displayLabel: String
        get() = if (listingKey.isEmpty()) date else "$listingKey - ${formatDate()}"
    val variationIconRes: Int
        get() = if (variation >= 0)
            R.drawable.ic_stat_up
        else
            R.drawable.ic_stat_down

    fun formatDate(): String {
        // The date must match this pattern; the returned text always starts with "- ".
        val millis = DateUtils2.parseToMillis("yyyy-MM-dd'T'HH:mm:ss'Z'", date)
        return "- ${
            DateUtils2.formatDate(
                millis,
                "dd/MM/yyyy - HH'H 'mm'mn 'ss's'",
                1
            )
        }"
    }
}
