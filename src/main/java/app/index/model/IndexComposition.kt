/*
 * Describes one constituent of an index with its latest value, variation and identifiers, and maps
 * the sign of the variation to a colour resource.
 */
package app.index.model

import com.welrenia.android.app.R

data class IndexComposition(
    val name: String,
    val value: Double,
    val variation: Double,
    val date: String,
    val listingKey: String,
    val isin: String,
    val symbol: String,
    val market: String
) {
    fun getVariationColor(): Int {
        // Zero counts as a rise, so a variation of 0.0 gets the plus colour.
        return if (variation >= 0) {
            R.color.colorVariationPlus
        } else {
            R.color.colorVariationLess
        }
    }
}
