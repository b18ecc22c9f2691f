/*
 * Each constant ties a title string resource to a literal label that is not a resource, so the
 * label reads the same in every locale; ordinals follow declaration order.
 */
package priority

import androidx.annotation.StringRes
import com.welrenia.android.R

/**
 * The three Investir 10 selections (large caps, mid caps, yield), in the order of the I10 pager
 * pages that follow the overview; label is the flag shown on a selection page.
 */
enum class Priority(@StringRes val titleRes: Int, val label: String) {
    HIGH(R.string.i10_large_cap, "LARGE CAP"),
    MEDIUM(R.string.i10_mid_cap, "MID CAP"),
    LOW(R.string.i10_yield, "RENDEMENT")
}
