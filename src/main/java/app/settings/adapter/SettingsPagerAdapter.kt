/*
 * Supplies three tabs for a pager: value, composition and history. getCount, getPageTitle and
 * getItem all rely on positions 0 to 2, so adding a tab means changing all three together.
 * FragmentPagerAdapter only calls getItem when the FragmentManager does not already hold that
 * page.
 */
package app.settings.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.index.IndexValueFragment
import app.ui.IndexCompositionFragment
import app.ui.hilt.IndexHistoryFragment
import com.welrenia.android.R

class SettingsPagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return 3
    }

    /**
     * Positions outside 0 to 2 give an empty title; with getCount returning 3 the pager does not
     * ask for them.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.param_tab_title_value)
            1 -> context.getString(R.string.param_tab_title_composition)
            2 -> context.getString(R.string.param_tab_title_history)
            else -> ""
        }
    }

    /**
     * Each call builds a new fragment; the composition page goes through a factory while the other
     * two use create.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                IndexValueFragment.create()
            }
            1 -> {
                IndexCompositionFragment.factory.create()
            }
            2 -> {
                IndexHistoryFragment.create()
            }
            else -> Fragment()

        }
    }
}
