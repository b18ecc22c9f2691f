package app.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import contact.ContactFragment
import service.ServiceFragment
import resources.ResourcesFragment
import about.AboutFragment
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

    /**
     * Positions must follow the same order as getPageTitle so each tab's title matches its page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> ServiceFragment.newInstance()
            1 -> AboutFragment.newInstance()
            2 -> ResourcesFragment.newInstance()
            3 -> ContactFragment.newInstance()
            else -> Fragment()
        }
    }

    /**
     * Must equal the number of cases above; any extra position would show an empty Fragment with
     * an empty title.
     */
    override fun getCount() = 4
}
