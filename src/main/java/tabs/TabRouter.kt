/*
 * Maps bottom tab ids to fragment tags and to new fragment instances. It also writes and reads the
 * selected tab id in a Bundle under a single key. The tag and factory lookups cover the same five
 * ids, and any other id yields an empty tag or a null fragment.
 */
package tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.welrenia.android.app.R
import app.fragment.hilt.ContentTabsFragment
import app.fragment.hilt2.HomeFragment
import app.portfolio3.PortfolioHomeFragment
import app.hilt.fragment3.ProfileFragment
import watchlist.detail.WatchListFragment

object TabRouter {

    val firstTabId: Int = R.id.stream
    val secondTabId: Int = R.id.tab2
    val thirdTabId: Int = R.id.tab3
    val fourthTabId: Int = R.id.tab4
    val fifthTabId: Int = R.id.tab5

    /**
     * The fourth tab uses a literal tag, while the others use constants taken from their
     * fragments.
     */
    fun tagFor(tabId: Int): String = when (tabId) {
        firstTabId -> HomeFragment.TAG
        secondTabId -> ContentTabsFragment.className
        thirdTabId -> PortfolioHomeFragment.TAG
        fourthTabId -> "WatchListFragment"
        fifthTabId -> ProfileFragment.TAG
        else -> ""
    }

    /**
     * Only the first two tabs receive args; the rest ignore them. An unknown id gives null, which
     * the caller must handle.
     */
    fun createFragment(tabId: Int, args: Bundle?): Fragment? = when (tabId) {
        firstTabId -> HomeFragment.newInstance(args)
        secondTabId -> ContentTabsFragment.newInstance(args)
        thirdTabId -> PortfolioHomeFragment.newInstance()
        fourthTabId -> WatchListFragment.newInstance()
        fifthTabId -> ProfileFragment.newInstance()
        else -> null
    }

    /**
     * A null bundle or a missing key falls back to the first tab. The key must match the one
     * written in putSelectedItemId.
     */
    fun selectedItemIdFrom(arguments: Bundle?): Int {
        if (arguments != null && arguments.containsKey("arg_selected_item_id")) {
            return arguments.getInt("arg_selected_item_id", firstTabId)
        }
        return firstTabId
    }

    /**
     * Returns the same bundle after writing to it, so the call can be chained.
     */
    fun putSelectedItemId(outState: Bundle, selectedItemId: Int): Bundle =
        outState.apply { putInt("arg_selected_item_id", selectedItemId) }
}
