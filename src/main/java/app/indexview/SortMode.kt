/*
 * Each constant carries a string resource id for its label; the declaration order is the enum's
 * ordinal order.
 */
package app.indexview

import androidx.annotation.StringRes
import com.welrenia.android.R

/**
 * Orders of an index's constituents: by name, by price or by daily change.
 */
enum class SortMode(@StringRes val label: Int) {
    ALPHABETICAL(R.string.sort_alphabetical),
    VALUE(R.string.sort_value),
    VARIATION(R.string.sort_variation)
}
