/*
 * Supplies a four-page tab pager in which each position from 0 to 3 has both a title string and a
 * fragment. getItem builds a new fragment on every call, and FragmentStatePagerAdapter calls it
 * whenever a page needs one.
 */
package app.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.fragments.ValueItemFragment
import app.quotation.list.ValueHistoryFragment
import app.ui.fragment.ValueNewsFragment
import quote2.CompanyDetailFragment
import com.welrenia.android.R

class TabsPagerAdapter constructor(val context:Context,fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.tab_service)
            1 -> context.getString(R.string.tab_about)
            2 -> context.getString(R.string.tab_resources)
            3 -> context.getString(R.string.tab_contact)
            else -> ""
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> ValueItemFragment.create()
            1 -> ValueNewsFragment.newInstance()
            2 -> ValueHistoryFragment.create()
            3 -> CompanyDetailFragment.newInstance()
            else -> Fragment()
        }
    }

    /**
     * Must equal the number of cases in getPageTitle and getItem; any higher position gets a blank
     * title and an empty Fragment.
     */
    override fun getCount() = 4
}
