/*
 * Holds one ticker's quote and picks green when variation is above zero, red when it is zero or
 * below.
 */
package frontpage

import com.welrenia.android.R

data class FrontPageTicker(
    val id: String,
    val name: String,
    val value: Double,
    val variation: Double,
) {
    fun getColorRes(): Int {
        return if (variation > 0) R.color.green_semantic else R.color.red_semantic;
    }
}
